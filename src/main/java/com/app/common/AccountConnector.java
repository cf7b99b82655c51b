/*
 * Routes linking by account type. Twitter first runs TwitterConnect's web login, with the caller's
 * callback wrapped in a TwitterTokenCallback. Every other type goes straight to DataLayer's
 * account service, with null passed for the second argument.
 */
package com.app.common;

import android.app.Activity;

import com.app.account.AccountType;
import com.app.account.DataLayer;

/**
 * Links and unlinks the user's social accounts. Twitter goes through its web login first; the callback gets the
 * linked Account, or null when the user cancelled.
 */
public final class AccountConnector {

	/** Starts linking; true when started. */
	public static boolean connect( Activity activity, AccountType type, ResultCallback callback ) {
		// Without a DataLayer nothing starts and the caller's callback is never called.
		if( DataLayer.getInstance() == null )
			return false;
		if( type == AccountType.ACCOUNT_TYPE_TWITTER )
			TwitterConnect.login( activity, new TwitterTokenCallback( callback ) );
		else
			DataLayer.getInstance().getAccountService().connect( type, null, callback );
		return true;
	}

	public static void disconnect( Activity activity, AccountType type, ResultCallback callback ) {
		DataLayer.getInstance().getAccountService().disconnect( type, callback );
	}
}
