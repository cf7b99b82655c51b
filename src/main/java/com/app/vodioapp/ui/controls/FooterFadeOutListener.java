/*
 * Completes a footer swap after the fade-out. It clears the footer's animating flag, binds the
 * post stored in pendingPost, and fades the data container back in over 150 ms.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Ends the footer fade started by swapPost: the waiting post is bound and the data fades back in.
 */
final class FooterFadeOutListener implements Animation.AnimationListener {

    private VideoViewVerticalFotter footer;
    private View dataContainer;

    FooterFadeOutListener(VideoViewVerticalFotter footer, View dataContainer) {
        this.footer = footer;
        this.dataContainer = dataContainer;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.footer.animating = false;
        // The post is bound while the container is fully faded out, so the change of content is
        // not seen during the fade.
        this.footer.bindPost(this.footer.pendingPost);
        // The fade-in starts from full transparency, which matches where the fade-out ended.
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(150);
        this.dataContainer.startAnimation(fadeIn);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
