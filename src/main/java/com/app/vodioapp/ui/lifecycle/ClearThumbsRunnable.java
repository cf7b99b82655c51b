/*
 * Holds the cell whose loads are reset and the cell whose delegates are told. Callbacks of loads
 * that have no task are dropped, then every delegate of owner gets onItemUnloaded.
 */
package com.app.vodioapp.ui.lifecycle;

import java.util.ArrayList;

/**
 * Finishes VideoCell.clearThumbs: forgets the loads that never started, so a later addDelegate starts them again,
 * and tells the delegates that the thumbnails are gone.
 */
final class ClearThumbsRunnable implements Runnable {
    private VideoCell owner;
    private VideoCell cell;

    ClearThumbsRunnable(VideoCell owner, VideoCell cell) {
        this.owner = owner;
        this.cell = cell;
    }

    @Override
    public final void run() {
        // A load whose task is still running keeps its callback, so its result can still arrive.
        if (this.cell.authorThumbTask == null) {
            this.cell.authorThumbCallback = null;
        }
        if (this.cell.videoThumbTask == null) {
            this.cell.videoThumbCallback = null;
        }
        // Iterating a copy lets a delegate remove itself while being notified.
        for (Object listener : new ArrayList(this.owner.delegates)) {
            ((VideoItemListener) listener).onItemUnloaded(this.cell);
        }
    }
}
