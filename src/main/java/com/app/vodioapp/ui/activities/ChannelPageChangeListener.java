/*
 * Registered on the main screen's pager. Each pager event is forwarded to primaryHeader, then
 * secondaryHeader. Either header may be null, so every call is guarded and a missing header is
 * skipped.
 */
package com.app.vodioapp.ui.activities;

import android.support.v4.view.ViewPager;

/**
 * Passes the channel pager's scrolling on to both channel headers, so their colours and titles
 * follow the pages.
 */
final class ChannelPageChangeListener implements ViewPager.OnPageChangeListener
{
	private MainActivity	activity;

	ChannelPageChangeListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// positionOffset runs from 0 to 1 as the page at position gives way to the next one, e.g.
		// halfway from page 2 to page 3 gives position 2 and offset 0.5.
		if(activity.primaryHeader != null)
			activity.primaryHeader.onPageScrolled(position, positionOffset);
		if(activity.secondaryHeader != null)
			activity.secondaryHeader.onPageScrolled(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position)
	{
		if(activity.primaryHeader != null)
			activity.primaryHeader.selectPage(position);
		if(activity.secondaryHeader != null)
			activity.secondaryHeader.selectPage(position);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// Only dragging and idle are passed on. SCROLL_STATE_SETTLING, the glide after release,
		// changes nothing, so onScrollEnded comes only once the pager stops.
		if(state == ViewPager.SCROLL_STATE_DRAGGING)
		{
			if(activity.primaryHeader != null)
				activity.primaryHeader.onScrollStarted();
			if(activity.secondaryHeader != null)
				activity.secondaryHeader.onScrollStarted();
		}
		else if(state == ViewPager.SCROLL_STATE_IDLE)
		{
			if(activity.primaryHeader != null)
				activity.primaryHeader.onScrollEnded();
			if(activity.secondaryHeader != null)
				activity.secondaryHeader.onScrollEnded();
		}
	}
}
