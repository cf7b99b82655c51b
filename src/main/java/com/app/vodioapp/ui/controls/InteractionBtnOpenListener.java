/*
 * Staggers the opening of the interaction buttons. When one button's first-stage animation ends,
 * it asks the container to animate the button at index + 1, then plays a short second stage on its
 * own button.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.app.auto_tv.R;

final class InteractionBtnOpenListener implements Animation.AnimationListener {
    private ChannelViewCellVideoInteractionBtnsContainer container;
    private int index;
    private View buttonView;

    InteractionBtnOpenListener(
            ChannelViewCellVideoInteractionBtnsContainer channelViewCellVideoInteractionBtnsContainer, int index, View buttonView) {
        this.container = channelViewCellVideoInteractionBtnsContainer;
        this.index = index;
        this.buttonView = buttonView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        
        // The next button starts the moment this first stage ends, before this button's 30 ms
        // second stage; ending index 2 starts index 3.
        container.animateButtonIn(index + 1);
        
        Animation secondStage = AnimationUtils.loadAnimation(container.getContext(), R.anim.interaction_btn_open_stage2);
        // The code duration overrides any duration in the animation resource.
        secondStage.setDuration(30);
        secondStage.setInterpolator( new DecelerateInterpolator(0.6f));
        buttonView.startAnimation( secondStage);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
