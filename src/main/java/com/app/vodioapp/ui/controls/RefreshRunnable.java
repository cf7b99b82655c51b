/*
 * Binds a ChannelViewCellVideoItem to its own video again, but only while the cell is still
 * pending.
 */
package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.lifecycle.VideoCell;

/**
 * Runs after a cell's video dropped its thumbnails: unless the cell was reset meanwhile, the video
 * is bound again, which loads the thumbnails anew and shows the cell once they are back.
 */
final class RefreshRunnable implements Runnable {

    private ChannelViewCellVideoItem cell;

    RefreshRunnable(ChannelViewCellVideoItem cell) {
        this.cell = cell;
    }

    @Override
    public final void run() {
        // A cleared pending flag or a null video means the cell was reset or rebound, and the run
        // then does nothing.
        if (this.cell.pending && this.cell.video != null) {
            // The video is saved before reset so that it can be passed to setVideo afterwards.
            VideoCell video = this.cell.video;
            this.cell.reset();
            this.cell.setVideo(video);
        }
    }
}
