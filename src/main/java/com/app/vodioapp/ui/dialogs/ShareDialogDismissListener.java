/*
 * Empty OnDismissListener: it takes no arguments and does nothing on dismiss, so setting it
 * changes no behaviour.
 */
package com.app.vodioapp.ui.dialogs;

import android.content.DialogInterface;

/**
 * Dismiss listener of the share dialog. It is given no state, so there is nothing to do when the
 * dialog closes.
 */
final class ShareDialogDismissListener implements DialogInterface.OnDismissListener
{
	ShareDialogDismissListener()
	{
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
	}
}
