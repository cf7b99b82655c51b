/*
 * Extends IOException, so it travels through the same throws clauses as connection errors.
 */
package com.app.net;

import java.io.IOException;

/**
 * A failed server call: an HTTP status other than 2xx, or an error the server reported (its message).
 */
public class NetworkException extends IOException {
	private final int status;

	public NetworkException( int status ) {
		super( "HTTP status " + status );
		this.status = status;
	}

	public NetworkException( String message ) {
		super( message );
		// A message-only error always reports status 200 from getStatus.
		this.status = 200;
	}

	public final int getStatus() {
		return status;
	}
}
