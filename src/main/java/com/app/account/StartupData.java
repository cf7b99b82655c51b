/*
 * Wraps the startup answer and parses its topics once, in the constructor. The static
 * selectedTopics carries the user's choice from setTopics to the next config load, apart from any
 * instance.
 */
package com.app.account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of user/get_startup_data: the session of a new user (who first picks topics) and the topics to pick from.
 */
public final class StartupData {
	/** The topics picked at the first start, sent with the next config load. */
	static List selectedTopics = null;

	private final JSONObject json;
	private final List topics;

	StartupData( JSONObject json ) throws JSONException {
		this.json = json;
		topics = DataLoader.parseBundles( json.optJSONArray( "topics" ) );
	}

	/** The new user's session, or null when there is nothing to pick first. */
	public final Object getSession() {
		// isNull covers both a missing key and a JSON null, so either one gives null instead of
		// the text "null".
		return json.isNull( "session" ) ? null : json.optString( "session", null );
	}

	/** The topics (BundleItems) to pick from. */
	public final List getTopics() {
		return topics;
	}

	/** Keeps the picked topics (BundleItems) for the next config load. */
	public static void setTopics( List topics ) {
		selectedTopics = new ArrayList( topics );
	}
}
