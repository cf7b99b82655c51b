/*
 * Each request is built in open, which subclasses override to add headers, and every answer
 * becomes a NetResponse through read. request sends a form-encoded POST and get a plain GET, and
 * both always disconnect afterwards. HTTP error statuses are returned as data, not thrown; only
 * connection and I/O failures reach the caller as IOException.
 */
package com.app.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Plain HTTP client of the data layer: form POSTs to the server and GETs of images.
 */
public class NetClient {

	/** POSTs the params form-encoded; each header pair goes as an HTTP header. */
	public NetResponse request( String url, List<NameValuePair> params, List headers ) throws IOException {
		StringBuilder body = new StringBuilder();
		if( params != null ) {
			for( NameValuePair pair : params ) {
				// Params with null values are left out entirely, not sent as empty values.
				if( pair.getValue() == null )
					continue;
				// The separator goes before every pair but the first, e.g. params a=1 and b=2 give
				// a=1&b=2.
				if( body.length() > 0 )
					body.append( '&' );
				// Names and values are URL-encoded as UTF-8, so a space becomes + and a literal &
				// becomes %26.
				body.append( URLEncoder.encode( pair.getName(), "UTF-8" ) ).append( '=' ).append( URLEncoder.encode( pair.getValue(), "UTF-8" ) );
			}
		}
		HttpURLConnection connection = open( url );
		try {
			connection.setRequestMethod( "POST" );
			connection.setDoOutput( true );
			connection.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded; charset=UTF-8" );
			if( headers != null ) {
				for( Object header : headers ) {
					NameValuePair pair = (NameValuePair) header;
					// Header pairs with null values are skipped. A Content-Type pair given here
					// replaces the form default set just above.
					if( pair.getValue() != null )
						connection.setRequestProperty( pair.getName(), pair.getValue() );
				}
			}
			// Writing the body sends the request; read then waits for the status line.
			OutputStream out = connection.getOutputStream();
			out.write( body.toString().getBytes( "UTF-8" ) );
			out.close();
			return read( connection );
		} finally {
			// Runs only after read has copied the whole body into memory, so the returned response
			// stays usable.
			connection.disconnect();
		}
	}

	/** GETs the URL, e.g. an image. */
	public NetResponse get( String url ) throws IOException {
		HttpURLConnection connection = open( url );
		try {
			return read( connection );
		} finally {
			connection.disconnect();
		}
	}

	/** Sets up the connection; subclasses add their own request headers. */
	protected HttpURLConnection open( String url ) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL( url ).openConnection();
		// Times are in milliseconds: 15 seconds to connect and 30 seconds for each read.
		connection.setConnectTimeout( 15000 );
		connection.setReadTimeout( 30000 );
		return connection;
	}

	private static NetResponse read( HttpURLConnection connection ) throws IOException {
		int status = connection.getResponseCode();
		// For statuses of 400 and up the body is in the error stream; getInputStream would throw
		// for them.
		InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// getErrorStream can be null when there is no body, and the response then carries zero
		// bytes.
		if( in != null ) {
			byte[] buffer = new byte[8192];
			int count;
			// Copies in 8 KB chunks until end of stream, so the whole body is held in memory.
			while( ( count = in.read( buffer ) ) != -1 )
				bytes.write( buffer, 0, count );
			in.close();
		}
		return new NetResponse( status, bytes.toByteArray() );
	}
}
