/*
 * Represents one linked social account as a fixed network type and name, and shares text through
 * the process-wide DataLoader.
 */
package com.app.account;

import android.content.Context;

import com.app.common.ResultCallback;

/**
 * A linked social account: its network and the name it is linked under.
 */
public final class Account {
	private final AccountType type;
	private final String name;

	Account( AccountType type, String name ) {
		this.type = type;
		this.name = name;
	}

	public final AccountType getType() {
		return type;
	}

	public final String getName() {
		return name;
	}

	/** Posts the text through this account to its network (e.g. tell a friend); the callback gets Boolean true. */
	public final void share( String message, ResultCallback callback ) {
		// Sent with the server's network name. ANSWER_NONE falls to the default branch of the
		// answer step, so success always delivers Boolean.TRUE and changes no state.
		DataLayer.getInstance().call( "social/share/", DataLoader.params( "type", type.name, "message", message ), DataLoader.ANSWER_NONE, null, callback );
	}

	/** The network's name as shown to the user. */
	public static String getDisplayName( AccountType type, Context context ) {
		return type == null ? null : type.displayName;
	}
}
