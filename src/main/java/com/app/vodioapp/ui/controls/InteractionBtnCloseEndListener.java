/*
 * Runs when a close animation ends: it hides the target view of the InteractionBtnCloseListener
 * stage it was built with, and that stage's overlay view as well when there is one. The start and
 * repeat callbacks do nothing.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the second close stage: the button and its overlay are hidden.
 */
final class InteractionBtnCloseEndListener implements Animation.AnimationListener {

    private InteractionBtnCloseListener stage;

    InteractionBtnCloseEndListener(InteractionBtnCloseListener stage) {
        this.stage = stage;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.stage.targetView.setVisibility(View.INVISIBLE);
        // The overlay is optional, so a stage without one hides only its target.
        if (this.stage.overlayView != null) {
            this.stage.overlayView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
