/*
 * Keeps one AccountItem per network in a list that the personal bundle shares by reference, so
 * lookups and link updates made here show wherever that list is held.
 */
package com.app.account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The user's social accounts (one AccountItem per network) and which of them are linked.
 */
public final class AccountRepository {
	private final List items = new ArrayList();

	AccountRepository( JSONArray accounts ) throws JSONException {
		// A null or missing array leaves the list empty.
		for( int i = 0; accounts != null && i < accounts.length(); i++ )
			items.add( new AccountItem( accounts.getJSONObject( i ) ) );
	}

	/** The AccountItems. */
	public final List getItems() {
		return items;
	}

	/** The linked account of that network, or null. */
	public final Account getAccount( AccountType type ) {
		for( Object item : items ) {
			if( ( (AccountItem) item ).getAccountType() == type )
				return ( (AccountItem) item ).getAccount();
		}
		return null;
	}

	/** Takes the item's link state into the item of its network (the same object the channels and rows hold). */
	final void update( AccountItem item ) {
		for( int i = 0; i < items.size(); i++ ) {
			// Matching by network replaces only the account on the existing object, so that object
			// stays the same; a network not yet listed is appended instead.
			if( ( (AccountItem) items.get( i ) ).getAccountType() == item.getAccountType() ) {
				( (AccountItem) items.get( i ) ).account = item.getAccount();
				return;
			}
		}
		items.add( item );
	}
}
