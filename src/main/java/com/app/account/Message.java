/*
 * Keeps one message's server JSON and reads each field on demand with optString or optInt, so a
 * missing field gives an empty string or 0 instead of an exception. Subclasses read their own
 * fields from the same object.
 */
package com.app.account;

import java.util.Date;

import org.json.JSONObject;

/**
 * A message of the Messages screen. Types: 9999999 welcome, 1 trending video (the id is the video's), 2 new channels,
 * 3 new version, 4 cross-promotion.
 */
public class Message {
	final JSONObject json;

	Message( JSONObject json ) {
		this.json = json;
	}

	public final String getId() {
		return json.optString( "id" );
	}

	public final int getType() {
		return json.optInt( "type" );
	}

	public final String getTitle() {
		return json.optString( "title" );
	}

	public final String getSubtitle() {
		return json.optString( "subtitle" );
	}

	public final Date getPostedTime() {
		// A missing posted_time reaches parseUtcDate as an empty string.
		return UserManager.parseUtcDate( json.optString( "posted_time" ) );
	}

	public final String getText() {
		return json.optString( "text" );
	}
}
