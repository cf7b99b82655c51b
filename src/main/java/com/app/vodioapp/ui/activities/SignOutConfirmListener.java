/*
 * A confirm-button handler that calls the static VodioProfileSignoutActivity.signOut for the
 * stored screen.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * Sign out on the confirmation dialog: starts the sign-out.
 */
final class SignOutConfirmListener implements DialogInterface.OnClickListener
{
	private VodioProfileSignoutActivity	activity;

	SignOutConfirmListener(VodioProfileSignoutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The which argument is not checked, so this listener must only be set on the confirming
		// button.
		VodioProfileSignoutActivity.signOut(activity);
	}
}
