/*
 * When the outward nudge ends, starts a 150 ms TranslateAnimation that moves the container
 * horizontally from distance pixels back to zero.
 */
package com.app.vodioapp.ui.controls;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Second half of the nudge shown when the same video is switched to: the container moves back.
 */
final class SlideOutListener implements Animation.AnimationListener {

    private VideoPlayerContainer container;
    /**
     * The horizontal offset in pixels reached by the first half; the return starts there so the
     * view does not jump. For example, with 40 the container moves back from x+40 to x.
     */
    private int distance;

    SlideOutListener(VideoPlayerContainer container, int distance) {
        this.container = container;
        this.distance = distance;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        TranslateAnimation back = new TranslateAnimation(this.distance, 0f, 0f, 0f);
        back.setDuration(150);
        this.container.startAnimation(back);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
