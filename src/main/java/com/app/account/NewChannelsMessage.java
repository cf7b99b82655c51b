/*
 * Adds to Message a reader for the bundle field of the same JSON, which is empty when absent.
 */
package com.app.account;

import org.json.JSONObject;

/**
 * A "new channels" message: names the bundle that holds them.
 */
public final class NewChannelsMessage extends Message {
	NewChannelsMessage( JSONObject json ) {
		super( json );
	}

	/** The bundle id. */
	public final String getBundle() {
		return json.optString( "bundle" );
	}
}
