/*
 * A list of PlayerControlListener that a concrete player fills and then reports through. completed
 * and failed always iterate over fresh array copies instead of the list itself.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

import com.app.vodioapp.ui.interfaces.PlayerControlListener;

import java.util.ArrayList;

/**
 * The listeners of one concrete player (VideoPlayer, WebVideoPlayer, CastVideoPlayer) and the
 * reports those players share.
 */
final class PlayerListeners extends ArrayList<PlayerControlListener> {

    /**
     * A copy, so listeners may add or remove listeners while being told.
     */
    PlayerControlListener[] copy() {
        // Sizing the array to size() lets toArray fill that array directly.
        return toArray(new PlayerControlListener[size()]);
    }

    /**
     * Reports the end of the video as full progress, completion, then stop.
     */
    void completed() {
        // Each phase takes its own copy, so a listener added or removed during one phase is seen
        // by the next phase.
        for (PlayerControlListener listener : copy()) {
            listener.updateProgress(1f);
        }
        for (PlayerControlListener listener : copy()) {
            listener.resetProgress();
        }
        for (PlayerControlListener listener : copy()) {
            listener.onPlaybackStop();
        }
    }

    /**
     * The player's container may replace the player; otherwise the listeners hear of the error.
     */
    void failed(View player, int extra) {
        // A player whose parent is not a PlayerContainer always reports; otherwise the container's
        // notifyError decides, and a false return stops the pause.
        if (!(player.getParent() instanceof PlayerContainer) || ((PlayerContainer) player.getParent()).notifyError(extra)) {
            for (PlayerControlListener listener : copy()) {
                // An error reaches the listeners only as a pause; there is no separate error
                // callback.
                listener.onPlaybackPause();
            }
        }
    }
}
