/*
 * Tries the network first and writes an accepted answer to the cache file before parsing it, so
 * the file holds the last accepted page. On an IOException it reads the cached bytes instead, and
 * both paths end in the same parsing.
 */
package com.app.api;

import com.app.account.Video;
import com.app.account.DataLayer;
import com.app.net.NetClient;
import com.app.net.NetResponse;
import com.app.net.NetworkException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The background work of one ApiClient page: POST, check, cache, parse into a VideoList of Videos. When the server can't be
 * reached the cached page is used, if there is one.
 */
final class VideoPageFetch implements Callable {
	private final String url;
	private final List params;
	private final List headers;
	private final File cacheFile;

	VideoPageFetch( String url, List params, List headers, File cacheFile ) {
		this.url = url;
		this.params = params;
		this.headers = headers;
		this.cacheFile = cacheFile;
	}

	@Override
	public final Object call() throws Exception {
		String body;
		try {
			NetResponse response = new NetClient().request( url, params, headers );
			if( !response.isSuccessful() )
				throw new NetworkException( response.getStatus() );
			// This runs before the body is written, so an answer it rejects does not replace the
			// cached page.
			DataLayer.checkResponse( response.getJson() );
			body = new String( response.getBody(), "UTF-8" );
			cacheFile.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream( cacheFile );
			out.write( response.getBody() );
			out.close();
		} catch( IOException error ) {
			// A NetworkException with status 200 is rethrown, and so is any error when no cached
			// page exists; other network failures, such as a non-success status, fall back to the
			// cache.
			if( error instanceof NetworkException && ( (NetworkException) error ).getStatus() == 200 || !cacheFile.exists() )
				throw error;
			byte[] cached = new byte[(int) cacheFile.length()];
			FileInputStream in = new FileInputStream( cacheFile );
			int read = 0;
			int count;
			// read may return fewer bytes than asked for, so the loop continues until the file
			// length or the end of the stream.
			while( read < cached.length && ( count = in.read( cached, read, cached.length - read ) ) > 0 )
				read += count;
			in.close();
			body = new String( cached, "UTF-8" );
		}
		JSONObject json = new JSONObject( body );
		JSONArray array = json.optJSONArray( "videos" );
		// Without a total the page size is used: a page of 8 videos with no total gives 8.
		VideoList videos = new VideoList( json.optInt( "total", array == null ? 0 : array.length() ) );
		for( int i = 0; array != null && i < array.length(); i++ )
			videos.add( new Video( array.getJSONObject( i ) ) );
		return videos;
	}
}
