/*
 * Reads most of a video's fields from its JSON on demand. The activity flags and share link are
 * kept in package-visible fields, so code in this package can change them. Thumbnails load through
 * the shared image loader. Share-link requests and shares go through DataLayer.call with a
 * DataLoader answer type. setActivity changes one flag and notifies the registered
 * ActivityListeners.
 */
package com.app.account;

import com.app.common.Request;
import com.app.common.ResultCallback;
import com.app.common.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A video as a channel lists it: where it comes from, how to play it, and what the user did with it (activity
 * flags, share). Its post metadata is getPost().
 */
public final class Video {
	private final JSONObject json;
	private final VideoPost post;
	private final List listeners = new ArrayList();
	/**
	 * A bit set of ActivityType flags that starts from activity_flags, or 0 when that is missing.
	 */
	int flags;
	String shareLink;

	public Video( JSONObject json ) {
		this.json = json;
		post = new VideoPost( json );
		flags = json.optInt( "activity_flags" );
		// null, not empty, when share_link is missing, which getShareLink reports as not yet
		// known.
		shareLink = json.optString( "share_link", null );
	}

	public final VideoPost getPost() {
		return post;
	}

	public final String getId() {
		return json.optString( "id" );
	}

	/** Bits of ActivityType, see ActivityType.isSet. */
	public final int getActivityFlags() {
		return flags;
	}

	public final int getChannelId() {
		return json.optInt( "channel_id" );
	}

	public final String getChannelName() {
		return json.optString( "channel_name" );
	}

	public final String getChannelTitle() {
		return json.optString( "channel_title" );
	}

	/** 1 trending, 2 popular, 4 promoted, 0 none. */
	public final int getRibbonType() {
		return json.optInt( "ribbon_type" );
	}

	/** 2 facebook, 4 youtube, 5 vimeo, 6 dailymotion, 7 aol, 8 viddy, other = own mp4. */
	public final int getVideoType() {
		return json.optInt( "video_type" );
	}

	public final String getVideoUrl() {
		return json.optString( "video_url" );
	}

	/** Length in seconds. */
	public final int getDuration() {
		return json.optInt( "duration" );
	}

	public final String getDescription() {
		return json.optString( "description" );
	}

	public final boolean isAllowed( ContentFilter filter ) {
		// A null filter allows every video; isBlocked is the exact negation.
		return filter == null || filter.accept( this );
	}

	public final boolean isBlocked( ContentFilter filter ) {
		return !isAllowed( filter );
	}

	/** Starts loading the video's thumbnail (a Bitmap); null when not started. */
	public final Task loadThumbnail( Request request ) {
		Task task = new Task( request );
		// The Task wraps the request, so a later cancel drops the Bitmap and calls onReset. A null
		// return means nothing was started and the request will hear nothing.
		return UserManager.getInstance().imageLoader.load( json.optString( "thumb_url" ), task ) ? task : null;
	}

	/** Fetches the thumbnail into the image cache ahead of use. */
	public final void preload() {
		// The null callback means TaskWork discards the Bitmap; the lasting effect is the cached
		// file.
		UserManager.getInstance().imageLoader.load( json.optString( "thumb_url" ), null );
	}

	/** The link to share, or null until known (see requestShareLink). */
	public final String getShareLink() {
		return shareLink;
	}

	/** Asks the server for the share link; the callback gets it as a String. */
	public final void requestShareLink( ResultCallback callback ) {
		DataLayer.getInstance().call( "video/get_share_link/", DataLoader.params( "video_id", getId() ), DataLoader.ANSWER_SHARE_LINK, this, callback );
	}

	/** Shares the video with a message to the accounts; the callback gets a List of Pair(Account, AccountState). */
	public final void share( ArrayList<Account> accounts, String message, ResultCallback callback ) {
		// Joins the type names with commas and no spaces: names a and b give "a,b", and an empty
		// list gives an empty string.
		StringBuilder types = new StringBuilder();
		for( Account account : accounts ) {
			if( types.length() > 0 )
				types.append( ',' );
			types.append( account.getType().name );
		}
		DataLayer.getInstance().call( "video/share/", DataLoader.params( "video_id", getId(), "accounts", types.toString(), "message", message ),
				DataLoader.ANSWER_SHARE, accounts, callback );
	}

	public final void addActivityListener( ActivityListener listener ) {
		// A listener is added at most once; removing one that was never added does nothing.
		if( !listeners.contains( listener ) )
			listeners.add( listener );
	}

	public final void removeActivityListener( ActivityListener listener ) {
		listeners.remove( listener );
	}

	/** Sets or clears one activity flag and tells the listeners. */
	final void setActivity( ActivityType type, boolean on ) {
		// Example: flags 5 (binary 101) with flag 2 switched on give 7, and then switching flag 4
		// off gives 3.
		flags = on ? flags | type.flag : flags & ~type.flag;
		// Iterating over a copy lets a listener add or remove listeners during its callback
		// without a ConcurrentModificationException.
		for( Object listener : new ArrayList( listeners ) )
			( (ActivityListener) listener ).onActivityChanged( this, type, on );
	}
}
