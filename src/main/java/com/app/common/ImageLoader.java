package com.app.common;

import android.content.Context;

import com.app.account.TaskRunner;

import java.io.File;

/**
 * Loads images by URL in the background, keeping the downloaded files in a cache directory; the Bitmap goes to
 * the callback on the main thread.
 */
public final class ImageLoader {
	private final File cacheDir;
	private final TaskRunner taskRunner = new TaskRunner();

	public ImageLoader( Context context, String cacheDirName ) {
		cacheDir = new File( context.getCacheDir(), cacheDirName );
	}

	/** Returns true when the load was started. */
	public final boolean load( String url, ResultCallback callback ) {
		if( url == null || url.length() == 0 )
			return false;
		taskRunner.run( new ImageFetch( cacheDir, url ), callback );
		return true;
	}

	/** Deletes the cached images; true when there was something to delete. */
	public final boolean clear() {
		boolean deleted = false;
		File[] files = cacheDir.listFiles();
		if( files != null ) {
			for( File file : files )
				deleted |= file.delete();
		}
		return deleted;
	}
}
