/*
 * Click listener holding one Dialog and dismissing it on any click of the view it is set on.
 */
package com.app.vodioapp.ui.dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * A tap on the share dialog's background closes it.
 */
final class ShareDialogRootClickListener implements View.OnClickListener
{
	private Dialog dialog;

	ShareDialogRootClickListener(Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
