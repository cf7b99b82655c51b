/*
 * Completes a post switch on the player controls when the title fade-out ends. It reads and clears
 * the controls' animating and pendingPost fields, binds the post, and then fades the title and
 * watermark back in.
 */
package com.app.vodioapp.ui.controls;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Ends the title fade started by unbindPost: the waiting post is bound, and the title (landscape
 * only, as in unbindPost) and the watermark fade back in.
 */
final class TitleFadeOutListener implements Animation.AnimationListener {

    private VideoViewPlayerControlsSuperView controls;
    private View titleView;
    private View watermarkView;

    TitleFadeOutListener(VideoViewPlayerControlsSuperView controls, View titleView, View watermarkView) {
        this.controls = controls;
        this.titleView = titleView;
        this.watermarkView = watermarkView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // animating is cleared first, so code run from bindPost sees the fade as finished.
        this.controls.animating = false;
        this.controls.bindPost(this.controls.pendingPost);
        // pendingPost is cleared once it has been bound, so a later end cannot bind the same post
        // again.
        this.controls.pendingPost = null;
        // One animation instance is shared by the title and the watermark, so both fade in
        // together over 150 ms.
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(150);
        if (this.controls.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.titleView.startAnimation(fadeIn);
        }
        this.watermarkView.startAnimation(fadeIn);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
