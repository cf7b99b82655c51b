/*
 * Calls only goToMain; it does not check whether the ad has already reported back.
 */
package com.app.vodioapp.ui.activities;

/**
 * Fallback after the splash ad was shown: goes on to the main screen if the ad never reported
 * back.
 */
final class DelayedProceedTask implements Runnable
{
	private SplashActivity	activity;

	DelayedProceedTask(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.goToMain();
	}
}
