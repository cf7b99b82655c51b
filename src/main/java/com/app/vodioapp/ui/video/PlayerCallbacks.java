/*
 * onControlsTapped returns a boolean to the overlay; stopPlayback takes no arguments and returns
 * nothing.
 */
package com.app.vodioapp.ui.video;

/**
 * Hears the player's controls overlay: swipes to the next or previous video, and taps.
 */
public interface PlayerCallbacks {
    void onNextVideo();

    void onPreviousVideo();

    boolean onControlsTapped();

    void stopPlayback();
}
