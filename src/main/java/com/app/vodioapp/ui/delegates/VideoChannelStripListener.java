/*
 * Callback interface with one method per gesture: two swipe directions and a tap.
 */
package com.app.vodioapp.ui.delegates;

/**
 * Hears gestures on the video strip's header.
 */
public interface VideoChannelStripListener {
    void onSwipeUp();

    void onSwipeDown();

    void onTap();
}
