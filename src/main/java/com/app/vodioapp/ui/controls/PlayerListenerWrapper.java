/*
 * Wraps one PlayerControlListener for a child player of CompositeVideoPlayer. Every callback is
 * forwarded unchanged except onPlaybackEnd, which first runs the composite's sizeListener when one
 * is set. The only state is the wrapped listener and the owning composite.
 */
package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.interfaces.PlayerControlListener;

/**
 * Passes a child player's events on to one listener of the CompositeVideoPlayer. Once the video
 * size is known, the composite's size listener runs first, so the player is fitted before
 * playback starts.
 */
final class PlayerListenerWrapper implements PlayerControlListener {

    /**
     * The listener is final and visible within the package, and every call below is delegated to
     * it.
     */
    final PlayerControlListener listener;
    /**
     * Read only in onPlaybackEnd, for its sizeListener at the moment of the call, so a size
     * listener set or cleared later is still honoured.
     */
    private CompositeVideoPlayer owner;

    PlayerListenerWrapper(PlayerControlListener listener, CompositeVideoPlayer owner) {
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public final void onPlaybackPlay() {
        this.listener.onPlaybackPlay();
    }

    @Override
    public final void onPlaybackPause() {
        this.listener.onPlaybackPause();
    }

    @Override
    public final void onPlaybackStop() {
        this.listener.onPlaybackStop();
    }

    @Override
    public final void resetProgress() {
        this.listener.resetProgress();
    }

    @Override
    public final void updateProgress(float fraction) {
        this.listener.updateProgress(fraction);
    }

    @Override
    public final void setSecondaryProgress(float bufferedFraction) {
        this.listener.setSecondaryProgress(bufferedFraction);
    }

    @Override
    public final void onSeekStart(int bufferPercent) {
        this.listener.onSeekStart(bufferPercent);
    }

    @Override
    public final void onPlaybackEnd(int width, int height, int rotation) {
        // sizeListener is optional; when none is set, the event goes straight on to the listener.
        if (this.owner.sizeListener != null) {
            this.owner.sizeListener.run();
        }
        // Width, height and rotation pass through unchanged; the size listener does not receive
        // them.
        this.listener.onPlaybackEnd(width, height, rotation);
    }
}
