package com.app.vodioapp.ui.activities;

import android.content.Intent;

import com.app.auto_tv.R;

final class SplashExitRunnable implements Runnable
{
	private SplashActivity activity;

	SplashExitRunnable(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// MainActivity starts only if appConfig is set. The splash screen finishes either way.
		if(SplashActivity.appConfig != null)
		{
			Intent intent = new Intent(activity.getBaseContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.getBaseContext().startActivity(intent);
		}

		activity.finish();
		activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
