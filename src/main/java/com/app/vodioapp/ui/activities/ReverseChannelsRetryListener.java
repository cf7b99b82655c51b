/*
 * Retry handler for a dialog; it calls requestBundles on the activity held by a
 * ChannelReverseCallback.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * Retry after the bundles could not be fetched: requests them again.
 */
final class ReverseChannelsRetryListener implements DialogInterface.OnClickListener
{
	private ChannelReverseCallback	callback;

	ReverseChannelsRetryListener(ChannelReverseCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Each tap sends one more request; the activity is reached through the callback's
		// package-visible field.
		callback.activity.requestBundles();
	}
}
