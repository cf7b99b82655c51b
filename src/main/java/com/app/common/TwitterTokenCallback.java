/*
 * Sits between the web login and the caller's callback. A verifier starts the account link through
 * the data layer, and the data layer then answers the caller directly.
 */
package com.app.common;

import com.app.account.AccountType;
import com.app.account.DataLayer;

/**
 * Gets the Twitter login's verifier and links the account with it (null = cancelled, passed on as is).
 */
final class TwitterTokenCallback implements ResultCallback {
	private final ResultCallback callback;

	TwitterTokenCallback( ResultCallback callback ) {
		this.callback = callback;
	}

	@Override
	public void onSuccess( Object verifier ) {
		if( verifier == null )
			callback.onSuccess( null );
		else
			DataLayer.getInstance().getAccountService().connect( AccountType.ACCOUNT_TYPE_TWITTER, (String) verifier, callback );
	}

	@Override
	public void onFailure( Throwable error ) {
		// Failures skip the connect step and go straight to the caller.
		callback.onFailure( error );
	}
}
