/*
 * Holds one HTTP answer fully read into memory. Callers check isSuccessful, then take the raw
 * bytes, e.g. an image, or parse the bytes as JSON.
 */
package com.app.net;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status and body of one HTTP answer.
 */
public final class NetResponse {
	private final int status;
	private final byte[] body;

	NetResponse( int status, byte[] body ) {
		this.status = status;
		this.body = body;
	}

	public final boolean isSuccessful() {
		// Counts 2xx only: e.g. 204 counts as success, but 304 does not.
		return status >= 200 && status < 300;
	}

	public final int getStatus() {
		return status;
	}

	public final byte[] getBody() {
		return body;
	}

	public final JSONObject getJson() throws JSONException {
		try {
			// The body must be a JSON object; a JSON array or other text makes the constructor
			// throw JSONException.
			return new JSONObject( new String( body, "UTF-8" ) );
		} catch( UnsupportedEncodingException e ) {
			// UTF-8 is always supported, so this only keeps the method's throws clause to
			// JSONException.
			throw new JSONException( e.toString() );
		}
	}
}
