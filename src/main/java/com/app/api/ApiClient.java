/*
 * Builds one request per page: it copies the user headers, sends the user id among them again as a
 * user_id form field, and adds channel, type, offset and limit. The work runs as a VideoPageFetch
 * on a TaskRunner, with a cache file in video_posts named after the channel and the page window.
 */
package com.app.api;

import android.content.Context;

import com.app.account.Channel;
import com.app.account.TaskRunner;
import com.app.common.CacheDirectory;
import com.app.common.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Client of the video feed (video/get_videos_posts): a channel's videos page by page, each page also kept in a cache
 * directory and served from there when the server can't be reached.
 */
public final class ApiClient extends CacheDirectory {
	private final String url;
	private final List userParams;
	private final TaskRunner taskRunner = new TaskRunner();

	public ApiClient( Context context, String url, List userParams ) {
		super( context, "video_posts" );
		this.url = url;
		this.userParams = userParams;
	}

	/** Loads videos offset .. offset+limit-1 of the channel: a VideoList of com.app.account.Video (with the total). */
	public final void loadVideos( Channel channel, int offset, int limit, ResultCallback callback ) {
		List headers = new ArrayList( userParams );
		List<NameValuePair> params = new ArrayList();
		for( Object header : headers ) {
			// Only a header with exactly this name becomes user_id; with none, no user_id is sent,
			// and with several, each is sent.
			if( "VODIO_USER_ID".equals( ( (NameValuePair) header ).getName() ) )
				params.add( new BasicNameValuePair( "user_id", ( (NameValuePair) header ).getValue() ) );
		}
		params.add( new BasicNameValuePair( "channel_id", channel.getId() ) );
		params.add( new BasicNameValuePair( "type", channel.getType() ) );
		params.add( new BasicNameValuePair( "offset", String.valueOf( offset ) ) );
		params.add( new BasicNameValuePair( "limit", String.valueOf( limit ) ) );
		// Example: channel 12, offset 20 and limit 10 give 12_20_10.json, so the same offset with
		// another limit uses another file.
		File cacheFile = new File( cacheDir, channel.getId() + "_" + offset + "_" + limit + ".json" );
		taskRunner.run( new VideoPageFetch( url, params, headers, cacheFile ), callback );
	}
}
