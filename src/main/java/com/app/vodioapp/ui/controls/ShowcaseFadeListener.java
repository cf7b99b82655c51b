/*
 * At the end of the showcase's fade-out, detaches the ShowcaseView from the ViewGroup that holds
 * it and sets its cachedBitmap to null.
 */
package com.app.vodioapp.ui.controls;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Removes the faded-out tutorial overlay from its parent and drops its cached drawing.
 */
final class ShowcaseFadeListener implements Animation.AnimationListener {

    private ShowcaseView owner;

    ShowcaseFadeListener(ShowcaseView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The step is skipped when the view has no parent, so an overlay that is already detached
        // is left alone.
        if (this.owner.getParent() != null) {
            ((ViewGroup) this.owner.getParent()).removeView(this.owner);
        }
        // Dropping the reference lets the bitmap be collected once the overlay is gone.
        this.owner.cachedBitmap = null;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
