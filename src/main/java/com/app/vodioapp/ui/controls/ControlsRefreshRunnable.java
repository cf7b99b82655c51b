/*
 * Refreshes the container's progress and duration readouts, then fades the controls out, but only
 * while no touch is held and the player is playing without buffering.
 */
package com.app.vodioapp.ui.controls;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.interfaces.VideoPlayer;

final class ControlsRefreshRunnable implements Runnable {

    private VideoPlayerContainer container;

    ControlsRefreshRunnable(VideoPlayerContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        VideoPlayerContainer.updateProgress(this.container);
        VideoPlayerContainer.updateDuration(this.container);

        VideoViewPlayerControlsSuperView controlsView = (VideoViewPlayerControlsSuperView) this.container.findViewById(
                    R.id.video_player_container_controls_superview);

        VideoPlayer player = (VideoPlayer) this.container.findViewById(R.id.video_player_ratio_video_video_player);
        // The readouts above are refreshed on every run; these guards only decide whether the
        // controls fade, so they stay on screen while a finger is down or the video is paused or
        // buffering.
        if (this.container.touchDown) {
            return;
        }
        if (player == null) {
            return;
        }
        if (!player.isPlaying() || player.isBuffering()) {
            return;
        }
        controlsView.fadeOut(true);
    }

}
