package com.app.common;

import android.content.Context;

import java.io.File;

/**
 * Cache directory of the video descriptions; the data layer only ever clears it.
 */
public final class DescriptionCache {
	private final File cacheDir;

	public DescriptionCache( Context context, String cacheDirName ) {
		cacheDir = new File( context.getCacheDir(), cacheDirName );
	}

	/** Deletes the cached descriptions; true when there was something to delete. */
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
