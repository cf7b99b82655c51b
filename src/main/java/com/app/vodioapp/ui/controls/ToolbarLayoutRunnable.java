/*
 * Runnable that recomputes the toolbar's volume control width and then asks the toolbar for a new
 * layout pass.
 */
package com.app.vodioapp.ui.controls;

/**
 * Runs after an orientation change has been applied: resizes the volume control and lays the
 * toolbar out again.
 */
final class ToolbarLayoutRunnable implements Runnable {

    private VideoPlayerToolbar toolbar;

    ToolbarLayoutRunnable(VideoPlayerToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        // The width is set first, so the layout pass requested next measures with the new width.
        this.toolbar.updateVolumeWidth();
        this.toolbar.requestLayout();
    }
}
