/*
 * Runnable that captures one value when it is built, so each posted event keeps its own fraction
 * even when several are queued.
 */
package com.app.vodioapp.ui.controls;

/**
 * Hands an event from the web player's page to the player on the UI thread.
 */
final class WebPlayerEventTask implements Runnable {

    private WebVideoPlayer player;
    private float fraction;

    WebPlayerEventTask(WebVideoPlayer player, float fraction) {
        this.player = player;
        this.fraction = fraction;
    }

    @Override
    public final void run() {
        this.player.onPlayerEvent(this.fraction);
    }
}
