/*
 * Given as the negative button of question dialogs where declining needs no action; both of its
 * methods are empty.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * Cancel or No on a question: nothing is done. The dialog closes itself after the button.
 */
final class CancelClickListener implements DialogInterface.OnClickListener
{
	CancelClickListener()
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
