/*
 * When the controls overlay's fade-out ends, marks the overlay INVISIBLE rather than GONE, so it
 * keeps its place in the layout.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the controls overlay once it has faded out; showControls brings it back from INVISIBLE.
 */
final class ControlsFadeOutListener implements Animation.AnimationListener {

    private VideoViewPlayerControlsSuperView controls;

    ControlsFadeOutListener(VideoViewPlayerControlsSuperView controls) {
        this.controls = controls;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The held fade stays attached, so the invisible overlay still gets the taps that show it
        // again.
        this.controls.setVisibility(View.INVISIBLE);
    }

    /**
     * Repeat and start need no action; only the end of the fade changes visibility.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
