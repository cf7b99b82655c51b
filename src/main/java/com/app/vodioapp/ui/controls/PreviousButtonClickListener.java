/*
 * Forwards every click on the player's Previous button to the controls' notifyPrevious. The
 * clicked view is ignored and no state is checked first.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * Previous on the player: goes back to the previous video.
 */
final class PreviousButtonClickListener implements View.OnClickListener {

    private VideoViewPlayerControlsSuperView controls;

    PreviousButtonClickListener(VideoViewPlayerControlsSuperView controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        this.controls.notifyPrevious();
    }
}
