/*
 * Passed where FacebookDialog needs a callback. Both methods are empty, so share dialog errors are
 * neither shown nor logged.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Facebook share dialog results on the video screen. The share needs no follow-up, so both are
 * ignored.
 */
final class DummyFacebookDialogCallback implements FacebookDialog.Callback
{
	DummyFacebookDialogCallback()
	{
	}

	@Override
	public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data)
	{
	}

	@Override
	public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data)
	{
	}
}
