/*
 * Maps each supported network to its server name and its display name.
 */
package com.app.account;

/**
 * The social networks an account can be linked to; name is the server's name for it.
 */
public enum AccountType {
	ACCOUNT_TYPE_FACEBOOK( "facebook", "Facebook" ),
	ACCOUNT_TYPE_TWITTER( "twitter", "Twitter" ),
	ACCOUNT_TYPE_GPLUS( "gplus", "Google+" ),
	ACCOUNT_TYPE_YOUTUBE( "youtube", "YouTube" );

	final String name;
	final String displayName;

	AccountType( String name, String displayName ) {
		this.name = name;
		this.displayName = displayName;
	}

	/**
	 * A linear, case-sensitive match on the server name; an unknown or null name returns null.
	 */
	static AccountType fromName( String name ) {
		for( AccountType type : values() ) {
			if( type.name.equals( name ) )
				return type;
		}
		return null;
	}
}
