/*
 * Tags an image request with its Channel and image kind, so one callback class can route
 * thumbnail, avatar and overlay results to Channel.onImageLoaded.
 */
package com.app.vodioapp.ui.lifecycle;

import android.graphics.Bitmap;

import com.app.common.ResultCallback;

/**
 * Receives one of a Channel's images (thumbnail, avatar or activity overlay) and hands it to the channel.
 */
final class ChannelImageCallback implements ResultCallback {
    /**
     * Kind codes compared in Channel.onImageLoaded; any value besides THUMB and AVATAR is treated
     * as the activity image.
     */
    static final int THUMB = 0;
    static final int AVATAR = 1;
    static final int ACTIVITY = 2;
    private Channel channel;
    private int kind;

    ChannelImageCallback(Channel channel, int kind) {
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is cast to Bitmap, so the loader must deliver one.
        channel.onImageLoaded(kind, (Bitmap) result);
    }

    /**
     * The channel keeps showing no image of this kind.
     */
    @Override
    public final void onFailure(Throwable error) {
    }
}
