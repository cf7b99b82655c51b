/*
 * Both outcomes end the activity and the result is ignored, so an ad that fails to show never
 * stops the user from leaving.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.ResultCallback;

/**
 * The ad shown on back has closed: the main screen closes as back asked.
 */
final class BackPressedCallback implements ResultCallback
{
	private MainActivity	activity;

	BackPressedCallback(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		activity.finish();
	}

	@Override
	public void onFailure(Throwable error)
	{
		activity.finish();
	}
}
