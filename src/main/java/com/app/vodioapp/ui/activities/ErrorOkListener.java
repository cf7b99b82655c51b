/*
 * Ends the splash activity; this button offers no retry.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * OK on the splash screen's communication error: the app cannot start without its data, so the
 * splash screen closes.
 */
final class ErrorOkListener implements DialogInterface.OnClickListener
{
	private SplashActivity	activity;

	ErrorOkListener(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
