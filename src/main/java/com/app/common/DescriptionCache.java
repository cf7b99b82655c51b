/*
 * Adds nothing to CacheDirectory, so clear deletes the files of the directory it is given.
 */
package com.app.common;

import android.content.Context;

/**
 * Cache directory of the video descriptions; the data layer only ever clears it.
 */
public final class DescriptionCache extends CacheDirectory {

	public DescriptionCache( Context context, String cacheDirName ) {
		super( context, cacheDirName );
	}
}
