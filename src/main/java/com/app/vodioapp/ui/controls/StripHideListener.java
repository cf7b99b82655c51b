/*
 * Sets the channel strip to GONE when its slide-down ends.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the channel strip once it has slid down.
 */
final class StripHideListener implements Animation.AnimationListener {

    private VideoViewChannelStrip strip;

    StripHideListener(VideoViewChannelStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE, unlike INVISIBLE, takes the strip out of layout as well as out of view, so it no
        // longer takes up space.
        this.strip.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
