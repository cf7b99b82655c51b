/*
 * Runs the second stage of an interaction button's close animation: when the first stage ends, it
 * loads the stage-two animation, plays it on the target view for 120 ms with a decelerating curve,
 * and passes itself to InteractionBtnCloseEndListener for that stage's end.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.app.auto_tv.R;

final class InteractionBtnCloseListener implements Animation.AnimationListener {
    private ChannelViewCellVideoInteractionBtnsContainer container;
    final View targetView;
    final View overlayView;

    InteractionBtnCloseListener(
            ChannelViewCellVideoInteractionBtnsContainer channelViewCellVideoInteractionBtnsContainer, View targetView, View overlayView) {
        this.container = channelViewCellVideoInteractionBtnsContainer;
        this.targetView = targetView;
        this.overlayView = overlayView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        
        Animation secondStage = AnimationUtils.loadAnimation(container.getContext(), R.anim.interaction_btn_close_stage2);
        // The fixed 120 ms overrides any duration in the animation resource.
        secondStage.setDuration(120);
        secondStage.setInterpolator(new DecelerateInterpolator(1.6f));
        targetView.startAnimation(secondStage);
        
        secondStage.setAnimationListener( new InteractionBtnCloseEndListener( this ));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
