/*
 * A message of type 4 in AppConfig.parseMessages, adding promotion fields read from its JSON on
 * each call and an image load through the shared UserManager loader.
 */
package com.app.account;

import com.app.common.ResultCallback;

import org.json.JSONObject;

/**
 * A cross-promotion message: another app, its market id, description and image.
 */
public final class CrossPromotionMessage extends Message {
	CrossPromotionMessage( JSONObject json ) {
		super( json );
	}

	public final String getMarketId() {
		return json.optString( "market_id" );
	}

	public final String getDescription() {
		return json.optString( "description" );
	}

	/** Starts loading the image (a Bitmap); true when started. */
	public final boolean loadImage( ResultCallback callback ) {
		return UserManager.getInstance().imageLoader.load( json.optString( "image_url" ), callback );
	}
}
