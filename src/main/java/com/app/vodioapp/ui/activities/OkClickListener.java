/*
 * A dialog button handler that does nothing, for buttons whose only effect is closing their
 * dialog.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * OK on a message that needs no follow-up. The dialog closes itself after the button.
 */
final class OkClickListener implements DialogInterface.OnClickListener
{
	/**
	 * Holds no state, so one instance can serve any dialog.
	 */
	OkClickListener()
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
