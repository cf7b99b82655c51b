/*
 * Reads the orientation from the current resources configuration at run time, so a rotation that
 * has already happened is picked up.
 */
package com.app.vodioapp.ui.activities;

/**
 * The share screen's root changed its layout: its parts are placed again for the current
 * orientation.
 */
final class LayoutChangeRunnable implements Runnable
{
	private ShareVideoActivity	activity;

	LayoutChangeRunnable(ShareVideoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.updateLayoutForOrientation(activity.getBaseContext().getResources().getConfiguration().orientation);
	}
}
