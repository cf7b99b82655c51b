/*
 * Reads a post's fields from the same JSON object as the owning Video, so getId here returns the
 * same value as Video.getId. The date is parsed with UserManager.parseUtcDate, and the author
 * picture URL goes to the shared image loader.
 */
package com.app.account;

import com.app.common.Request;
import com.app.common.Task;

import java.util.Date;

import org.json.JSONObject;

/**
 * The post behind a video: title, date, source and its author's picture.
 */
public final class VideoPost {
	private final JSONObject json;

	VideoPost( JSONObject json ) {
		this.json = json;
	}

	public final String getId() {
		return json.optString( "id" );
	}

	public final String getTitle() {
		return json.optString( "title" );
	}

	public final Date getDate() {
		return UserManager.parseUtcDate( json.optString( "date" ) );
	}

	public final String getSource() {
		return json.optString( "source" );
	}

	/** 1 rss, 2 facebook, 3 twitter, 4 youtube, 5 vimeo, 6 dailymotion, 7 aol, other = own. */
	public final int getSourceType() {
		return json.optInt( "source_type" );
	}

	/** Starts loading the author's picture (a Bitmap; the size arguments are not used); null when not started. */
	public final Task loadAuthorThumbnail( int width, int height, Request request ) {
		Task task = new Task( request );
		// The Task lets the caller cancel; a missing author_thumb_url starts nothing and gives
		// null.
		return UserManager.getInstance().imageLoader.load( json.optString( "author_thumb_url" ), task ) ? task : null;
	}
}
