/*
 * Fixes the account type to Facebook and passes the dialog, account and ShareState to
 * AccountShareClickListener. The dismiss, connect and post steps are inherited from that class.
 */
package com.app.vodioapp.ui.adapters;

import android.app.Dialog;

import com.app.account.Account;
import com.app.account.AccountType;

/**
 * Tell-a-friend Facebook button: closes the dialog and posts the app's link through the linked
 * Facebook account. Without one it connects the account first and posts once that succeeds.
 */
final class FacebookShareClickListener extends AccountShareClickListener {

	FacebookShareClickListener(Dialog dialog, Account account, ShareState state)
	{
		super(dialog, account, state, AccountType.ACCOUNT_TYPE_FACEBOOK);
	}
}
