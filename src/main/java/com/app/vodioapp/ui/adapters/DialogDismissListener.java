/*
 * A click handler that dismisses the dialog it was given.
 */
package com.app.vodioapp.ui.adapters;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the tell-a-friend dialog when its background is tapped.
 */
final class DialogDismissListener implements View.OnClickListener {

	private Dialog dialog;

	DialogDismissListener(Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		// Any click on the view it is attached to closes the whole dialog.
		this.dialog.dismiss();
	}
}
