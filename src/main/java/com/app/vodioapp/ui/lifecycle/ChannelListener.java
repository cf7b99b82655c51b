/*
 * Callbacks a Channel drives: single cells and page events from its paging, images from its image
 * requests, plus scroll start and end. A listener added to a Channel gets the loaded thumbnail,
 * avatar and onDataLoaded replayed at once, so it need not wait for the next event.
 */
package com.app.vodioapp.ui.lifecycle;

import android.graphics.Bitmap;

/**
 * Hears a Channel: its videos arriving page by page and its images. Called on the main thread.
 */
public interface ChannelListener {
    /** The video at index arrived. */
    void onItemUpdated(int index, VideoCell video);

    /** The channel thumbnail loaded. */
    void onThumbLoaded(Bitmap bitmap);

    /** The connected account's picture, framed as its badge. */
    void onHeaderLoaded(Bitmap bitmap);

    /** The channel image loaded; account channels show it while not connected. */
    void onAvatarLoaded(Bitmap bitmap);

    /** A page of videos arrived; the video count may have changed. */
    void onDataLoaded();

    /** A page of videos failed to load. */
    void onDataFailed();

    /** The loaded videos were dropped; cells load again when asked for. */
    void onDataRefreshed();

    /** A page request went out. */
    void onLoadStarted();

    /** The activity thumbnail (getActivityThumb) changed. */
    void refreshActivityThumb();

    void onScrollStarted();

    void onScrollEnded();
}
