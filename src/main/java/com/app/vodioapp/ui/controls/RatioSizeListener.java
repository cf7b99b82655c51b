/*
 * When run, passes the VideoPlayerRatio's current width and height to its own setPlayerSize, so
 * the fit depends on that view's last layout.
 */
package com.app.vodioapp.ui.controls;

/**
 * Run by the player when the video's size is known: the player is fitted into the ratio layout.
 */
final class RatioSizeListener implements Runnable {

    private VideoPlayerRatio ratio;

    RatioSizeListener(VideoPlayerRatio ratio) {
        this.ratio = ratio;
    }

    @Override
    public final void run() {
        this.ratio.setPlayerSize(this.ratio.getWidth(), this.ratio.getHeight());
    }
}
