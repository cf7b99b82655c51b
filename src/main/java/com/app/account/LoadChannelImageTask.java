/*
 * Chooses a channel's image URL and passes it, together with the caller's callback, to the shared
 * image loader, which delivers the result.
 */
package com.app.account;

import com.app.common.ResultCallback;

/**
 * Loads a channel's main image (image_url, else its thumbnail) through the image loader.
 */
final class LoadChannelImageTask {
	private final ResultCallback callback;
	private final ChannelItem channel;

	LoadChannelImageTask( ResultCallback callback, ChannelItem channel ) {
		this.callback = callback;
		this.channel = channel;
	}

	/** Starts the load; non-null when started. */
	final Object run( Void... unused ) {
		String url = channel.json.optString( "image_url", null );
		// optString with a null default gives null when image_url is missing and an empty string
		// when it is blank; either case falls back to the thumbnail URL.
		if( url == null || url.length() == 0 )
			url = channel.getThumbUrl();
		return UserManager.getInstance().imageLoader.load( url, callback ) ? this : null;
	}
}
