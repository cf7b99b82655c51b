/*
 * Reads a suggestion's title and keywords from its JSON and passes its image_url to the shared
 * image loader with the caller's callback.
 */
package com.app.account;

import com.app.common.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A search suggestion: a title, an image and keywords to search for.
 */
public final class SearchSuggestion {
	private final JSONObject json;

	SearchSuggestion( JSONObject json ) {
		this.json = json;
	}

	public final String getTitle() {
		return json.optString( "title" );
	}

	/** The keywords (Strings). */
	public final List getKeywords() {
		List keywords = new ArrayList();
		JSONArray array = json.optJSONArray( "keywords" );
		// A missing keywords array gives an empty list; entries that are not strings are converted
		// to text by optString.
		for( int i = 0; array != null && i < array.length(); i++ )
			keywords.add( array.optString( i ) );
		return keywords;
	}

	/** Starts loading the image (a Bitmap); true when started. */
	public final boolean loadImage( ResultCallback callback ) {
		return UserManager.getInstance().imageLoader.load( json.optString( "image_url" ), callback );
	}
}
