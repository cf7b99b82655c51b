/*
 * Overrides only the connection setup, so both request and get send the header without further
 * changes.
 */
package com.app.net;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * NetClient that sends the app's own User-Agent with every request.
 */
public class UserAgentNetClient extends NetClient {
	private final String userAgent;

	public UserAgentNetClient( String userAgent ) {
		this.userAgent = userAgent;
	}

	@Override
	protected HttpURLConnection open( String url ) throws IOException {
		HttpURLConnection connection = super.open( url );
		// Set right after the base timeouts, before any body is written, while request headers can
		// still be changed.
		connection.setRequestProperty( "User-Agent", userAgent );
		return connection;
	}
}
