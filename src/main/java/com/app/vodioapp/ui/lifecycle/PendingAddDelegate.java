/*
 * Holds a cell and a listener so that addDelegate can run later, outside the loop over the
 * delegate list; run makes just that call.
 */
package com.app.vodioapp.ui.lifecycle;

/**
 * Adds a delegate to a VideoCell after its notification loop has finished.
 */
final class PendingAddDelegate implements Runnable {
    private VideoCell cell;
    private VideoItemListener listener;

    PendingAddDelegate(VideoCell cell, VideoItemListener listener) {
        this.cell = cell;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.cell.addDelegate(this.listener);
    }
}
