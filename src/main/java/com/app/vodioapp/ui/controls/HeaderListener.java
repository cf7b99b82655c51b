/*
 * Turns gestures on the strip header into strip visibility: swipes set it directly, and a tap
 * flips it according to isHidden.
 */
package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.delegates.VideoChannelStripListener;

/**
 * Gestures on the strip header: a swipe up shows the strip, a swipe down hides it, a tap toggles
 * it.
 */
final class HeaderListener implements VideoChannelStripListener {

    private VideoViewChannelStrip strip;

    HeaderListener(VideoViewChannelStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onSwipeUp() {
        this.strip.show();
    }

    @Override
    public final void onSwipeDown() {
        this.strip.hide();
    }

    @Override
    public final void onTap() {
        // The tap reads the current state first, so repeated taps alternate between show and hide.
        if (this.strip.isHidden()) {
            this.strip.show();
        } else {
            this.strip.hide();
        }
    }
}
