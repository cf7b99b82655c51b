/*
 * A share flow for one network on the tell-a-friend dialog; one object serves as both the button's
 * click listener and its result callback. With a linked account, the click calls onSuccess
 * directly. Without one, it passes itself to AccountConnectOverlay.showConnectLoading, which
 * reports back through the same onSuccess. onSuccess then shares the ShareState's message with a
 * ShareSuccessCallback built on the same state.
 */
package com.app.vodioapp.ui.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.app.account.Account;
import com.app.account.AccountType;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.AccountConnectOverlay;

/**
 * Tell-a-friend button of one network: closes the dialog and posts the app's link through the
 * linked account of that type. Without one it connects the account first and posts once that succeeds.
 */
class AccountShareClickListener implements View.OnClickListener, ResultCallback {

	private Dialog dialog;
	private Account account;
	private ShareState state;
	private AccountType type;

	AccountShareClickListener(Dialog dialog, Account account, ShareState state, AccountType type)
	{
		this.dialog = dialog;
		this.account = account;
		this.state = state;
		this.type = type;
	}

	@Override
	public final void onClick(View v)
	{
		this.dialog.dismiss();
		if (this.account != null)
		{
			onSuccess(this.account);
		}
		else
		{
			// The overlay goes on the active registry cast to Activity, so whatever registry is in
			// front must be an Activity.
			AccountConnectOverlay.showConnectLoading((Activity) MainActivity.getActiveRegistry(), this.type, this);
		}
	}

	// Called with the linked account, or with the result of the connect
	@Override
	public final void onSuccess(Object result)
	{
		// A null result posts nothing.
		if (result != null)
		{
			((Account) result).share(this.state.getMessage(), new ShareSuccessCallback(this.state));
		}
	}

	/**
	 * A failed connect is ignored; the dialog was already dismissed before the connect began.
	 */
	@Override
	public final void onFailure(Throwable error) {}
}
