/*
 * Positive button of the warning dialog on the sign-in screen; the sign-in is submitted only after
 * the user agrees.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * Yes on the sign-in warning: signs in.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener
{
	private VodioProfileSigninActivity	activity;

	ConfirmClickListener(VodioProfileSigninActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.submitSignin();
	}
}
