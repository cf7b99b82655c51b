/*
 * Uses the bundles already stored on the activity, so no new request is made, and applies them
 * before showProgress is called.
 */
package com.app.vodioapp.ui.activities;

/**
 * Runs after a layout switch when the bundles are already there: gives them to the bundle view now
 * in use and reveals the screen's content.
 */
final class DelayedLayoutRunnable implements Runnable
{
	private AddChannelActivity	activity;

	DelayedLayoutRunnable(AddChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		AddChannelActivity.applyBundles(activity, activity.bundles);
		activity.showProgress();
	}
}
