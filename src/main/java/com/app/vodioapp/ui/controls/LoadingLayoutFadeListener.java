/*
 * Sets the loading layout view it was built with to INVISIBLE, not GONE, when the fade animation
 * ends. The start and repeat callbacks do nothing.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the player's loading layout once it has faded out.
 */
final class LoadingLayoutFadeListener implements Animation.AnimationListener {

    private View loadingLayout;

    LoadingLayoutFadeListener(View loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    /**
     * The layout stays visible while the fade plays and disappears only after it ends.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE is the state showLoading waits for.
        this.loadingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
