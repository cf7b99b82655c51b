/*
 * An AnimationListener for the channel strip's slide-up in which all three callbacks are empty; it
 * keeps no state.
 */
package com.app.vodioapp.ui.controls;

import android.view.animation.Animation;

/**
 * Slide-up of the channel strip; the strip is already visible, so nothing is left to do.
 */
final class StripShowListener implements Animation.AnimationListener {

    /**
     * It takes no arguments because no end-of-animation work needs the strip.
     */
    StripShowListener() {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
