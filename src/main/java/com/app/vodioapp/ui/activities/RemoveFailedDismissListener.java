/*
 * OK handler for the remove-failed dialog; it tells the add-channel adapter that its data has
 * changed.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * OK on "failed to remove": the channel list is redrawn so the channel shows as subscribed again.
 */
final class RemoveFailedDismissListener implements DialogInterface.OnClickListener
{
	private AddChannelActivity	activity;

	RemoveFailedDismissListener(AddChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// notifyDataSetChanged makes the list rebind its visible rows from the adapter's current
		// data.
		activity.adapter.notifyDataSetChanged();
	}
}
