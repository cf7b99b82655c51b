/*
 * Both answers lead to the same call and the result is ignored, so a failed ad check never keeps
 * the user on the splash screen.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.ResultCallback;

/**
 * Late answer of the splash ad check: the splash screen goes on to the main screen.
 */
final class AdCheckCallback implements ResultCallback
{
	private SplashActivity	activity;

	AdCheckCallback(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		activity.goToMain();
	}

	@Override
	public void onFailure(Throwable error)
	{
		activity.goToMain();
	}
}
