/*
 * Read-only view over one cross_promotions entry of the config. Every getter reads the held JSON
 * on each call, and the image goes through the shared UserManager image loader.
 */
package com.app.account;

import com.app.common.ResultCallback;

import org.json.JSONObject;

/**
 * Another app promoted in the options and the More Apps screen.
 */
public final class CrossPromotionItem {
	private final JSONObject json;

	CrossPromotionItem( JSONObject json ) {
		this.json = json;
	}

	public final String getName() {
		return json.optString( "name" );
	}

	public final String getPrice() {
		return json.optString( "price" );
	}

	public final String getMarketId() {
		return json.optString( "market_id" );
	}

	/** Starts loading the image (a Bitmap); true when started. */
	public final boolean loadImage( ResultCallback callback ) {
		return UserManager.getInstance().imageLoader.load( json.optString( "image_url" ), callback );
	}
}
