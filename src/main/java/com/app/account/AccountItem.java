/*
 * Wraps a network's channel JSON and builds its Account from that same object when the server
 * marks it linked.
 */
package com.app.account;

import org.json.JSONObject;

/**
 * One social network of the user: a channel of its own (in the personal bundle) and, when linked, the Account.
 */
public final class AccountItem extends ChannelItem {
	Account account;

	AccountItem( JSONObject json ) {
		super( json );
		// Only a true connected flag gives an Account; an absent account_name leaves its name
		// null.
		account = json.optBoolean( "connected" ) ? new Account( getAccountType(), json.optString( "account_name", null ) ) : null;
	}

	/** The linked account, or null when not linked. */
	public final Account getAccount() {
		return account;
	}

	public final AccountType getAccountType() {
		return AccountType.fromName( json.optString( "type" ) );
	}
}
