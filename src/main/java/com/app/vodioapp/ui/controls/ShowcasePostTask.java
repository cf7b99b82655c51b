/*
 * A Runnable that reveals the ShowcaseView's bubble with a fade and a scale that run together.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Shows the bubble that showBubble built invisible: it grows from its centre and fades in over
 * 200 ms, the reverse of dismiss.
 */
final class ShowcasePostTask implements Runnable {

    private ShowcaseView owner;

    ShowcasePostTask(ShowcaseView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The bubble may already have been removed by ShowcaseAnimationListener before this runs,
        // and then there is nothing to animate.
        if (this.owner.bubble == null) {
            return;
        }
        // false means each child animation keeps its own interpolator instead of sharing the
        // set's.
        AnimationSet set = new AnimationSet(false);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(200);
        // Scales from 1% to full size on both axes, pivoting at half the bubble's own width and
        // height, which is its centre.
        ScaleAnimation grow = new ScaleAnimation(0.01f, 1f, 0.01f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(200);
        set.addAnimation(fadeIn);
        set.addAnimation(grow);
        // The bubble is made visible before the animation starts, so the fade and growth are
        // actually drawn.
        this.owner.bubble.setVisibility(View.VISIBLE);
        this.owner.bubble.startAnimation(set);
    }
}
