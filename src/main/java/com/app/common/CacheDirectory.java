/*
 * The constructor only names the directory under the app cache and does not create it; the
 * fetchers that write into it create it first.
 */
package com.app.common;

import android.content.Context;

import java.io.File;

/**
 * A directory below the app's cache directory that can be emptied at once; the base of the data layer's caches
 * (DescriptionCache, ImageLoader, ApiClient).
 */
public class CacheDirectory {
	protected final File cacheDir;

	public CacheDirectory( Context context, String cacheDirName ) {
		cacheDir = new File( context.getCacheDir(), cacheDirName );
	}

	/** Deletes the cached files; true when there was something to delete. */
	public final boolean clear() {
		boolean deleted = false;
		File[] files = cacheDir.listFiles();
		if( files != null ) {
			// Deletes only the entries directly inside, and a subdirectory that is not empty
			// stays. The result is true if any single delete succeeded, and a missing directory
			// gives false.
			for( File file : files )
				deleted |= file.delete();
		}
		return deleted;
	}
}
