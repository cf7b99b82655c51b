/*
 * Handles startup data for the splash screen: when the data carries a session, it is cached in
 * SplashActivity.topicCache and the topic selection screen opens with a fade. Without a session,
 * the screen's data loader runs with the callback passed in at construction. Failures go to the
 * splash screen's communication-error display.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;

import com.app.account.StartupData;
import com.app.auto_tv.R;
import com.app.common.ResultCallback;

final class SplashCallback implements ResultCallback
{
	private SplashActivity	activity;
	private ResultCallback	callback;

	SplashCallback(SplashActivity activity, ResultCallback callback)
	{
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result)
	{
		StartupData data = (StartupData) result;
		if(data.getSession() != null)
		{
			SplashActivity.topicCache = data;
			Intent intent = new Intent(activity.getBaseContext(), SelectTopicsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			activity.getBaseContext().startActivity(intent);
			activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
		else
		{
			activity.dataLoader.load(this.callback);
		}
	}

	@Override
	public void onFailure(Throwable error)
	{
		activity.showCommunicationError(error);
	}

}
