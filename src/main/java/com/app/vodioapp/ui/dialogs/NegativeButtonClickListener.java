/*
 * View click listener that gives a custom dialog's negative button the DialogInterface callback
 * shape, taking the dialog from the MessageDialog's field.
 */
package com.app.vodioapp.ui.dialogs;

import android.content.DialogInterface;
import android.view.View;

/**
 * The dialog's "no" button: tells the caller's listener, as an AlertDialog's negative button
 * does, then closes the dialog.
 */
final class NegativeButtonClickListener implements View.OnClickListener
{
	private MessageDialog messageDialog;
	private DialogInterface.OnClickListener listener;

	NegativeButtonClickListener(MessageDialog messageDialog, DialogInterface.OnClickListener listener)
	{
		this.messageDialog = messageDialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v)
	{
		// A null listener is allowed, and the dialog still closes. The listener runs first, while
		// the dialog is still open, and gets BUTTON_NEGATIVE as its which argument.
		if (listener != null)
			listener.onClick(messageDialog.dialog, DialogInterface.BUTTON_NEGATIVE);
		messageDialog.dialog.dismiss();
	}
}
