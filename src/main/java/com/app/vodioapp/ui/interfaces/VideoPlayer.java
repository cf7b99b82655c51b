/*
 * Adds double-precision seeking, a buffering query and a Runnable for when the size is known to
 * PlayerControl.
 */
package com.app.vodioapp.ui.interfaces;

/**
 * The player view of the video screen as its controls see it.
 */
public interface VideoPlayer extends PlayerControl {
    void seekTo(double fraction, boolean dragging);

    boolean isBuffering();

    void setSizeListener(Runnable sizeKnown);
}
