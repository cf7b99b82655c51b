/*
 * The callback passes a position index rather than a Channel object.
 */
package com.app.vodioapp.ui.video;

/**
 * Hears the video strip when the user picks a video by index.
 */
public interface ChannelSelectListener {
    void onChannelSelected(int index);
}
