/*
 * Calls layoutButtons on the controls and then requestLayout.
 */
package com.app.vodioapp.ui.controls;

/**
 * Places the side buttons once the orientation's visibility changes have been laid out.
 */
final class OrientationLayoutRunnable implements Runnable {

    private VideoViewPlayerControlsSuperView controls;

    OrientationLayoutRunnable(VideoViewPlayerControlsSuperView controls) {
        this.controls = controls;
    }

    @Override
    public final void run() {
        this.controls.layoutButtons();
        // Requesting layout makes the new button placements take effect in a fresh layout pass.
        this.controls.requestLayout();
    }
}
