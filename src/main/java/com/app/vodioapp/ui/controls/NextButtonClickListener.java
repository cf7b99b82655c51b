/*
 * Forwards every click on the player's Next button to the controls' notifyNext. The clicked view
 * is ignored and nothing is checked first.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * Next on the player: moves on to the next video.
 */
final class NextButtonClickListener implements View.OnClickListener {

    private VideoViewPlayerControlsSuperView controls;

    NextButtonClickListener(VideoViewPlayerControlsSuperView controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        this.controls.notifyNext();
    }
}
