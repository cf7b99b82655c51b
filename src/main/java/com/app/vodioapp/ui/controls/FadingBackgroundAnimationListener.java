/*
 * Sets the faded view to INVISIBLE once its fade-out finishes, so it stops drawing but keeps its
 * layout space. Repeat and start events are ignored.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the quick navigation's fading background once it has faded out.
 */
final class FadingBackgroundAnimationListener implements Animation.AnimationListener {

    private View fadeView;

    FadingBackgroundAnimationListener(View fadeView) {
        this.fadeView = fadeView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.fadeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
