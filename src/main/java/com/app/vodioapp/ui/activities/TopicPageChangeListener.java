/*
 * A ViewPager listener for the topic screen; it copies the selected page index onto the activity's
 * page control.
 */
package com.app.vodioapp.ui.activities;

import android.support.v4.view.ViewPager;

/**
 * Keeps the topic page control on the page the pager has moved to.
 */
final class TopicPageChangeListener implements ViewPager.OnPageChangeListener
{
	private SelectTopicsActivity	activity;

	TopicPageChangeListener(SelectTopicsActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Scroll progress and scroll state are ignored, so the page control changes only when a page
	 * is selected, not while the user drags.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		activity.pageControl.setSelectedIndex(position);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
