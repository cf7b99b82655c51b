/*
 * Handles the Google+ button of the tell-a-friend dialog. Every click dismisses the dialog and
 * wraps this listener in a GplusShareSuccessCallback. That callback either runs at once with the
 * known account or is handed to the connect overlay, which calls it after linking.
 */
package com.app.vodioapp.ui.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.app.account.Account;
import com.app.account.AccountType;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.AccountConnectOverlay;

/**
 * Tell-a-friend Google+ button: closes the dialog and opens the Google+ share through
 * GplusShareSuccessCallback, connecting the Google+ account first when none is linked.
 */
final class GplusShareClickListener implements View.OnClickListener {

	final ShareClickListener listener;
	private Dialog dialog;
	private Account account;

	GplusShareClickListener(ShareClickListener listener, Dialog dialog, Account account)
	{
		this.listener = listener;
		this.dialog = dialog;
		this.account = account;
	}

	@Override
	public final void onClick(View v)
	{
		this.dialog.dismiss();
		GplusShareSuccessCallback callback = new GplusShareSuccessCallback(this);
		// A null account means none is linked yet, so the connect flow has to run first.
		if (this.account != null)
		{
			callback.onSuccess(this.account);
		}
		else
		{
			// The active registry is cast to Activity, so one must be registered when the click
			// arrives.
			AccountConnectOverlay.showConnectLoading((Activity) MainActivity.getActiveRegistry(), AccountType.ACCOUNT_TYPE_GPLUS, callback);
		}
	}
}
