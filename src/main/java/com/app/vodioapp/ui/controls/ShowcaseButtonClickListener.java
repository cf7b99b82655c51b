/*
 * Sends a click on the bubble's action button to the ShowcaseView's buttonListener, or else to its
 * listener's onTutorialShown.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The bubble's button: a listener set with setButtonListener takes the tap, otherwise the
 * ShowcaseListener moves on to the next tutorial step.
 */
final class ShowcaseButtonClickListener implements View.OnClickListener {

    private ShowcaseView owner;

    ShowcaseButtonClickListener(ShowcaseView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Both fields are read at click time. A set buttonListener keeps the tutorial from
        // advancing, and with neither set the tap does nothing.
        if (this.owner.buttonListener != null) {
            this.owner.buttonListener.onClick(v);
        } else if (this.owner.listener != null) {
            this.owner.listener.onTutorialShown();
        }
    }
}
