/*
 * Holds a cell and a listener so that removeDelegate can run later, outside the loop over the
 * delegate list; run makes just that call.
 */
package com.app.vodioapp.ui.lifecycle;

/**
 * Removes a delegate from a VideoCell after its notification loop has finished.
 */
final class PendingRemoveDelegate implements Runnable {
    private VideoCell cell;
    private VideoItemListener listener;

    PendingRemoveDelegate(VideoCell cell, VideoItemListener listener) {
        this.cell = cell;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.cell.removeDelegate(this.listener);
    }
}
