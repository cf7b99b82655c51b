/*
 * Dialog button handler that reaches the Add Channel activity through the failed request's
 * callback and starts the same bundle request again.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * Retry after the bundles could not be fetched: requests them again.
 */
final class AddChannelRetryListener implements DialogInterface.OnClickListener
{
	private AddChannelCallback	callback;

	AddChannelRetryListener(AddChannelCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		callback.activity.requestBundles();
	}
}
