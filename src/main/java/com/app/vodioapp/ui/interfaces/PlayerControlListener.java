/*
 * Callbacks a player sends to whoever registered through PlayerControl.addListener: playback state
 * changes, played and buffered progress, and the video size with its rotation.
 */
package com.app.vodioapp.ui.interfaces;

/**
 * Hears a video player.
 */
public interface PlayerControlListener {
    /** Playback started. */
    void onPlaybackPlay();

    /** Playback failed. */
    void onPlaybackPause();

    /** Playback stopped. */
    void onPlaybackStop();

    /** Playback completed. */
    void resetProgress();

    /** Played fraction, 0 to 1. */
    void updateProgress(float fraction);

    void setSecondaryProgress(float fraction);

    /** Buffered percentage. */
    void onSeekStart(int percent);

    /** The video size is known, so it can play. */
    void onPlaybackEnd(int width, int height, int rotation);
}
