/*
 * Common contract for channel data, shared with the model's ChannelData. DataLoader compares
 * channels only by getId when updating subscriptions, so ids must tell channels apart.
 */
package com.app.account;

import com.app.common.ResultCallback;

/**
 * A channel as the server describes it. The image loads give a Bitmap to the callback and return true when started.
 */
public interface Channel extends Item, com.app.model.ChannelData {
	String getId();
	String getName();
	String getDescription();
	String getType();
	int getBasicColor();
	int getMiddleColor();
	int getTopColor();
	boolean loadImage( ResultCallback bitmapCallback );
	boolean loadThumb( ResultCallback bitmapCallback );
	boolean loadHeaderThumb( ResultCallback bitmapCallback );
	boolean loadOverlay( ResultCallback overlayCallback );
}
