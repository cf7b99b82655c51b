/*
 * Runnable wrapper so the start can be posted to run later; run only calls startLoaderAnimation.
 */
package com.app.vodioapp.ui.activities;

/**
 * Starts the splash loader animation shortly after resume, once the window is attached.
 */
final class LoaderAnimationTask implements Runnable
{
	private SplashActivity	activity;

	LoaderAnimationTask(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.startLoaderAnimation();
	}
}
