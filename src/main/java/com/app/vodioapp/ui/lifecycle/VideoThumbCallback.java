/*
 * Completes a video thumbnail request of a VideoCell: every outcome clears the cell's task and
 * callback so that a new load can start, and only success stores the bitmap.
 */
package com.app.vodioapp.ui.lifecycle;

import android.graphics.Bitmap;

import com.app.common.Request;

/**
 * Receives the video thumbnail load for a VideoCell and clears the cell's pending state on every outcome.
 */
final class VideoThumbCallback implements Request {
    private VideoCell owner;
    private VideoCell cell;

    VideoThumbCallback(VideoCell owner, VideoCell cell) {
        this.owner = owner;
        this.cell = cell;
    }

    @Override
    public final void onReset() {
        // A reset stores nothing and leaves the cell free to load again.
        this.cell.videoThumbTask = null;
        this.cell.videoThumbCallback = null;
    }

    /**
     * Each stored video thumbnail raises the shared counter that removeDelegate lowers again.
     */
    @Override
    public final void onSuccess(Object result) {
        this.cell.videoThumbCallback = null;
        this.cell.videoThumbTask = null;
        this.cell.videoThumb = (Bitmap) result;
        // activeCount is static, so it is shared by all cells.
        VideoCell.activeCount++;
        // The owner's delegates are told after the bitmap is stored, so they can read it.
        this.owner.notifyDelegates();
    }

    /**
     * The cell stays without a video thumbnail; a later addDelegate loads it again.
     */
    @Override
    public final void onFailure(Throwable error) {
        this.cell.videoThumbCallback = null;
        this.cell.videoThumbTask = null;
    }
}
