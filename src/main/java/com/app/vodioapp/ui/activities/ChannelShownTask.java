/*
 * Runs as a Runnable after the pager's move and makes each existing header redraw its current
 * page; a null header is skipped.
 */
package com.app.vodioapp.ui.activities;

/**
 * Runs after the pager has moved to a newly shown channel and brings both headers up to date.
 */
final class ChannelShownTask implements Runnable
{
	private MainActivity	activity;

	ChannelShownTask(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if(activity.primaryHeader != null)
			activity.primaryHeader.refreshCurrent();
		if(activity.secondaryHeader != null)
			activity.secondaryHeader.refreshCurrent();
	}
}
