/*
 * Runs when the config has loaded or failed to load.
 */
package com.app.vodioapp.ui.activities;

import java.util.Date;

import com.app.account.AppConfig;
import com.app.common.ResultCallback;

/**
 * Result of loading the app's config. Keeps it for the main screen, sets up the ad manager and the
 * purchase config from it, then lets the splash screen go on. A failure shows the communication
 * error.
 */
final class LoadCallback implements ResultCallback
{
	private SplashActivity	activity;

	LoadCallback(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		// The result must be an AppConfig; anything else fails the cast.
		AppConfig config = (AppConfig) result;
		SplashActivity.appConfig = config;
		// Records when the splash screen last loaded the config.
		SplashActivity.lastSplashTime = new Date();
		// The ad manager and purchase config are both set up from the new config before
		// checkAdAndProceed is called.
		MainActivity.initAdManager(activity, config);
		MainActivity.setPurchaseConfig(config);
		activity.checkAdAndProceed();
	}

	@Override
	public void onFailure(Throwable error)
	{
		activity.showCommunicationError(error);
	}
}
