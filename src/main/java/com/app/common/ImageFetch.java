/*
 * Maps each URL to a cache file, downloads it only when that file is missing, then decodes the
 * file. A file that does not decode is deleted, so the next load downloads it again.
 */
package com.app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.net.NetClient;
import com.app.net.NetResponse;
import com.app.net.NetworkException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The background work of one ImageLoader.load: the cached file, or else a download into the cache, decoded.
 */
final class ImageFetch implements java.util.concurrent.Callable {
	private final File cacheDir;
	private final String url;

	ImageFetch( File cacheDir, String url ) {
		this.cacheDir = cacheDir;
		this.url = url;
	}

	@Override
	public final Object call() throws IOException {
		// The file name joins the hex hash and the URL length: a hash of 255 and a length of 20
		// give ff_20. Two URLs that share both values share one file.
		File file = new File( cacheDir, Integer.toHexString( url.hashCode() ) + "_" + url.length() );
		if( !file.exists() ) {
			NetResponse response = new NetClient().get( url );
			if( !response.isSuccessful() )
				throw new NetworkException( response.getStatus() );
			cacheDir.mkdirs();
			FileOutputStream out = new FileOutputStream( file );
			out.write( response.getBody() );
			out.close();
		}
		Bitmap bitmap = BitmapFactory.decodeFile( file.getPath() );
		if( bitmap == null ) {
			file.delete();
			throw new IOException( "not an image: " + url );
		}
		return bitmap;
	}
}
