/*
 * Runs when the showcase bubble's shrink animation ends. It works on ShowcaseView's bubble, its
 * pending text fields and showBubble, in the order needed for a follow-up bubble.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the bubble's shrink: the bubble is taken down, waiting headline and button texts are
 * applied, and the next content, if any, gets a new bubble.
 */
final class ShowcaseAnimationListener implements Animation.AnimationListener {

    private ShowcaseView owner;
    /**
     * The content to show next; null ends the chain without a new bubble.
     */
    private View nextContent;

    ShowcaseAnimationListener(ShowcaseView owner, View nextContent) {
        this.owner = owner;
        this.nextContent = nextContent;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Frees headlineView and actionButton, so showBubble can give them a new parent.
        this.owner.bubble.removeAllViews();
        // The bubble is set to null so that later code sees that none is shown; ShowcasePostTask,
        // for one, returns early when it finds null.
        this.owner.removeView(this.owner.bubble);
        this.owner.bubble = null;
        // Texts requested during the shrink are held as pending so they change only after the old
        // bubble has gone. Each one is applied once and then cleared.
        if (this.owner.pendingHeadline != null) {
            this.owner.headlineView.setText(this.owner.pendingHeadline);
            this.owner.pendingHeadline = null;
        }
        if (this.owner.pendingButtonText != null) {
            this.owner.actionButton.setText(this.owner.pendingButtonText);
            this.owner.pendingButtonText = null;
        }
        // showBubble runs after the pending texts are applied, so the new bubble opens with them.
        if (this.nextContent != null) {
            this.owner.showBubble(this.nextContent);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
