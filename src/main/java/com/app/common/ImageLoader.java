/*
 * Rejects null or empty URLs at once and otherwise queues an ImageFetch on the shared pool. A true
 * return only means the fetch was queued, not that it will succeed.
 */
package com.app.common;

import android.content.Context;

import com.app.account.TaskRunner;

/**
 * Loads images by URL in the background, keeping the downloaded files in a cache directory; the Bitmap goes to
 * the callback on the main thread.
 */
public final class ImageLoader extends CacheDirectory {
	private final TaskRunner taskRunner = new TaskRunner();

	public ImageLoader( Context context, String cacheDirName ) {
		super( context, cacheDirName );
	}

	/** Returns true when the load was started. */
	public final boolean load( String url, ResultCallback callback ) {
		if( url == null || url.length() == 0 )
			return false;
		taskRunner.run( new ImageFetch( cacheDir, url ), callback );
		return true;
	}
}
