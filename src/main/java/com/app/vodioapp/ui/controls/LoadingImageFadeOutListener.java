/*
 * Sets the VideoViewVideoLoadingImage it was built with to INVISIBLE when the fade-out animation
 * it listens to ends. The start and repeat callbacks are ignored.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the loading image once it has faded out.
 */
final class LoadingImageFadeOutListener implements Animation.AnimationListener {

    private VideoViewVideoLoadingImage image;

    /**
     * The image is held for the listener's lifetime, and the same image is hidden each time the
     * animation ends.
     */
    LoadingImageFadeOutListener(VideoViewVideoLoadingImage image) {
        this.image = image;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE is the state showImage waits for.
        this.image.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
