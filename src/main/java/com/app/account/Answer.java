/*
 * Bridges a finished ServerCall to the caller. Success JSON goes through DataLoader.answer with
 * the stored kind and subject, and then either the result or the error reaches the optional
 * callback.
 */
package com.app.account;

import com.app.common.ResultCallback;

import org.json.JSONObject;

/**
 * Main-thread end of a ServerCall: has the DataLoader turn the answer's JSON into the caller's result (and apply it),
 * then hands that to the caller's callback.
 */
final class Answer implements ResultCallback {
	private final DataLoader loader;
	private final int kind;
	private final Object subject;
	private final ResultCallback callback;

	Answer( DataLoader loader, int kind, Object subject, ResultCallback callback ) {
		this.loader = loader;
		this.kind = kind;
		this.subject = subject;
		this.callback = callback;
	}

	@Override
	public final void onSuccess( Object json ) {
		Object result;
		try {
			// A JSONException or a bad cast while applying the answer is routed to onFailure, so
			// callers see bad data as a failure.
			result = loader.answer( kind, (JSONObject) json, subject );
		} catch( Exception error ) {
			onFailure( error );
			return;
		}
		if( callback != null )
			callback.onSuccess( result );
	}

	@Override
	public final void onFailure( Throwable error ) {
		if( callback != null )
			callback.onFailure( error );
	}
}
