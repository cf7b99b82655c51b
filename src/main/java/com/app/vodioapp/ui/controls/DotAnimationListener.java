/*
 * When the dot row's slide animation ends, hides the dot given at construction by starting an
 * instant alpha animation from 0 to 0.
 */
package com.app.vodioapp.ui.controls;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Ends PageControl's slide: the row springs back, so the edge dot that faded in is hidden again
 * with a held zero-alpha animation, as setNumberOfPages hides it.
 */
final class DotAnimationListener implements Animation.AnimationListener {

    private PageControlItem finishDot;

    DotAnimationListener(PageControlItem finishDot) {
        this.finishDot = finishDot;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AlphaAnimation hide = new AlphaAnimation(0f, 0f);
        // Zero duration with fill-after sets the dot to alpha 0 at once and keeps it there after
        // the animation ends. The view itself stays VISIBLE.
        hide.setDuration(0);
        hide.setFillAfter(true);
        this.finishDot.startAnimation(hide);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
