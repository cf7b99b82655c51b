/*
 * Callbacks a VideoCell sends to its delegates; ClearThumbsRunnable sends onItemUnloaded.
 */
package com.app.vodioapp.ui.lifecycle;

/**
 * Delegate of a VideoCell: hears when both of its thumbnails are present and when they are dropped.
 */
public interface VideoItemListener {
    void onItemLoaded(VideoCell cell);

    void onItemUnloaded(VideoCell cell);
}
