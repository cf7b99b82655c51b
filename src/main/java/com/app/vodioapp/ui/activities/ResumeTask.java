package com.app.vodioapp.ui.activities;

/**
 * Starts the splash loader animation shortly after resume, once the window is attached.
 */
final class ResumeTask implements Runnable
{
	private SplashActivity	activity;

	ResumeTask(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.startLoaderAnimation();
	}
}
