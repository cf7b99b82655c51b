/*
 * Owns the single DataLoader of the process, created lazily from the application context. It also
 * exposes the shared API client and the check of the server's error envelope.
 */
package com.app.account;

import android.content.Context;

import com.app.net.NetworkException;

import org.json.JSONObject;

/**
 * Static holder of the process's DataLoader (made by create, which also starts the UserManager), plus the check of
 * the server's answer envelope.
 */
public final class DataLayer {
	private static DataLoader instance = null;

	/** The DataLoader, or null before create. */
	public static DataLoader getInstance() {
		return instance;
	}

	/** Makes the DataLoader if there is none yet and returns it. */
	public static DataLoader create( Context context ) {
		if( instance == null ) {
			// UserManager is initialized first because every DataLoader call reads it; the
			// application context avoids holding an activity.
			UserManager.initialize( context.getApplicationContext() );
			instance = new DataLoader( context.getApplicationContext() );
		}
		return instance;
	}

	/** The video feed client (channel videos page by page). */
	public static com.app.api.ApiClient getApi() {
		return UserManager.getInstance().apiClient;
	}

	/** Throws the server's message when the answer says {"status":"error"}. */
	public static void checkResponse( JSONObject json ) throws NetworkException {
		// Only an exact "error" status throws; the message falls back to "Server error" when it is
		// absent.
		if( "error".equals( json.optString( "status" ) ) )
			throw new NetworkException( json.optString( "message", "Server error" ) );
	}
}
