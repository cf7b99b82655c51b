/*
 * Failure is handled exactly like success.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.ResultCallback;

/**
 * The splash ad has closed (or could not be shown): drops the fallback timer and goes on to the
 * main screen.
 */
final class AdShownCallback implements ResultCallback
{
	private SplashActivity	activity;

	AdShownCallback(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		// Removing the pending fallback keeps it from calling goToMain a second time. The null
		// checks cover a handler or timer that was never set up.
		if(activity.handler != null && activity.proceedFallback != null)
		{
			activity.handler.removeCallbacks(activity.proceedFallback);
		}
		activity.goToMain();
	}

	@Override
	public void onFailure(Throwable error)
	{
		onSuccess(null);
	}
}
