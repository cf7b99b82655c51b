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
		// A returning start asks twice (the reused config, then the billing check): the splash
		// hands over once.
		if(activity.isFinishing())
			return;
		// MainActivity starts only if appConfig is set. The splash screen finishes either way.
		if(SplashActivity.appConfig != null)
		{
			Intent intent = new Intent(activity.getBaseContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// the message of a tapped push notification, for the main screen to open
			intent.putExtra("notification_data", activity.getIntent().getStringExtra("notification_data"));
			activity.getBaseContext().startActivity(intent);
		}

		activity.finish();
		activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
