package com.app.vodioapp.ui.activities;

import com.app.common.ResultCallback;

/**
 * The splash ad has closed (or could not be shown): drops the fallback timer and goes on to the
 * main screen.
 */
final class AdShownCallback implements ResultCallback
{
	private SplashActivity	activity;
	private SplashActivity	otherActivity;

	AdShownCallback(SplashActivity activity, SplashActivity otherActivity)
	{
		this.activity = activity;
		this.otherActivity = otherActivity;
	}

	@Override
	public void onSuccess(Object result)
	{
		if(activity.handler != null && activity.hideRunnable != null)
		{
			activity.handler.removeCallbacks(activity.hideRunnable);
		}
		activity.goToMain();
	}

	@Override
	public void onFailure(Throwable error)
	{
		onSuccess(null);
	}
}
