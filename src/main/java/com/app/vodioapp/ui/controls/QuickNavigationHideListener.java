/*
 * Listens to the quick navigation's slide-out. When it ends, the view is set INVISIBLE and the
 * owner's listener, if there is one, gets onQuickNavigationShown.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the quick navigation's slide-out: the overlay becomes INVISIBLE, the state show() waits
 * for, and the listener can bring its button back.
 */
final class QuickNavigationHideListener implements Animation.AnimationListener {

    /**
     * owner supplies the listener and view is the overlay to hide; both are
     * ChannelsQuickNavigationView and may be the same object.
     */
    private ChannelsQuickNavigationView owner;
    private ChannelsQuickNavigationView view;

    QuickNavigationHideListener(ChannelsQuickNavigationView owner, ChannelsQuickNavigationView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.INVISIBLE);
        // The listener is read when the animation ends, so one set while the slide plays is still
        // told.
        if (this.owner.listener != null) {
            this.owner.listener.onQuickNavigationShown();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
