/*
 * Playback control that sends loading, play and pause to the application's cast context instead of
 * drawing anything itself. Locally it keeps only the ready and playing flags and the current
 * Video. prepare resets, loads the media through the cast context and reports to the shared
 * listener set. play and pause reach the cast context only when the playing flag actually changes.
 * Seeking and sizing do nothing because the position and the picture live on the remote device.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.app.account.Video;
import com.app.vodioapp.ui.app.VodioApplication;
import com.app.vodioapp.ui.interfaces.PlayerControl;
import com.app.vodioapp.ui.interfaces.PlayerControlListener;

/**
 * The cast player: sends the video's stream to the connected cast device and drives it from
 * there; the screen itself stays black. Root of control_cast_video_player, created by
 * CompositeVideoPlayer while a cast session is connected.
 */
public class CastVideoPlayer extends View implements PlayerControl {

    private final PlayerListeners listeners = new PlayerListeners();
    private Video source;
    private boolean ready;
    private boolean playing;
    private boolean hd;

    public CastVideoPlayer(Context context) {
        this(context, null);
    }

    public CastVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills its parent and paints black, because the picture appears on the remote device.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Loads the stream on the device. It can play at once; a failed load goes to the container,
     * which falls back to the local player.
     */
    @Override
    public boolean prepare(Video source) {
        // Drops any earlier media first, so a failed load leaves the player not ready and with no
        // source.
        reset();
        for (PlayerControlListener listener : listeners.copy()) {
            listener.onSeekStart(0);
        }
        try {
            // Any exception from the cast context is turned into a failure report with code 0 and
            // a false return.
            VodioApplication.getCastContext().loadMedia(source.getVideoUrl(), source.getChannelTitle(), false);
        } catch (Exception e) {
            listeners.failed(this, 0);
            return false;
        }
        // Source and ready are set only after loadMedia returned. If loading threw, isReady stays
        // false and getDuration stays 0.
        this.source = source;
        ready = true;
        for (PlayerControlListener listener : listeners.copy()) {
            listener.onPlaybackEnd(0, 0, 0);
        }
        return true;
    }

    @Override
    public void play() {
        // The guards make play idempotent: a second call, or a call before a successful prepare,
        // neither reaches the cast context nor notifies listeners again.
        if (ready && !playing) {
            VodioApplication.getCastContext().play();
            playing = true;
            for (PlayerControlListener listener : listeners.copy()) {
                listener.onPlaybackPlay();
            }
        }
    }

    @Override
    public void pause() {
        // Unlike play, pause notifies no listeners.
        if (playing) {
            VodioApplication.getCastContext().pause();
            playing = false;
        }
    }

    /**
     * The device keeps its own position.
     */
    @Override
    public void seek(float fraction, boolean dragging) {
    }

    @Override
    public void setHD(boolean hd) {
        this.hd = hd;
    }

    @Override
    public boolean isRemote() {
        return true;
    }

    /**
     * The video shows on the device, so this view keeps filling the player.
     */
    @Override
    public boolean setSize(int width, int height) {
        return false;
    }

    @Override
    public boolean addListener(PlayerControlListener listener) {
        // Rejects duplicates, so each listener is notified once per event; a duplicate add returns
        // false.
        return !listeners.contains(listener) && listeners.add(listener);
    }

    @Override
    public boolean removeListener(PlayerControlListener listener) {
        return listeners.remove(listener);
    }

    /**
     * Stops the device's playback; nothing is reported. After a disconnect there is no device to
     * stop, which the cast manager reports by throwing.
     */
    @Override
    public void reset() {
        // pause can throw from the cast context. The catch still clears playing, so local state
        // ends up stopped either way.
        try {
            pause();
        } catch (Exception e) {
            playing = false;
        }
        ready = false;
        source = null;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getDuration() {
        // The Video's duration is scaled by 1000; for example 90 becomes 90000. It is 0 before
        // prepare and after reset, because source is then null.
        return source == null ? 0 : source.getDuration() * 1000;
    }
}
