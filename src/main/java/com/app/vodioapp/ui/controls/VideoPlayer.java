/*
 * MediaPlayer-backed PlayerControl that draws on its own SurfaceView. prepare builds a fresh
 * MediaPlayer and loads the stream asynchronously, and onPrepared sets the flag that gates play,
 * seek and every size or duration query. While playing, the view posts itself on its Handler every
 * 500 ms to push progress to listeners. Both prepare and surfaceCreated attach the display, so it
 * does not matter which happens first. reset, completion and error all cancel the pending tick.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.account.Video;
import com.app.vodioapp.ui.interfaces.PlayerControl;
import com.app.vodioapp.ui.interfaces.PlayerControlListener;

/**
 * The local player: plays the video's stream with a MediaPlayer on this surface. Root of
 * control_video_player, created by CompositeVideoPlayer.
 */
public class VideoPlayer extends SurfaceView implements PlayerControl, SurfaceHolder.Callback, Runnable,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener {

    private final PlayerListeners listeners = new PlayerListeners();
    private final Handler handler = new Handler();
    private MediaPlayer mediaPlayer;
    /**
     * Held so that a MediaPlayer created before or after the surface exists can be given it; null
     * while there is no surface.
     */
    private SurfaceHolder surface;
    /**
     * True only between onPrepared and the next reset. It keeps every query away from a
     * MediaPlayer that is unprepared or released.
     */
    private boolean prepared;
    private boolean hd;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the composite until the video size is known and setSize fits it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getHolder().addCallback(this);
    }

    /**
     * Starts loading the video's stream; listeners hear onPlaybackEnd once it can play.
     */
    @Override
    public boolean prepare(Video source) {
        // Any earlier player is released first, so only one MediaPlayer is held at a time.
        reset();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        // If there is no surface yet, surfaceCreated attaches the display later.
        if (surface != null) {
            mediaPlayer.setDisplay(surface);
        }
        // Each listener hears onSeekStart(0) before the stream starts loading.
        for (PlayerControlListener listener : listeners.copy()) {
            listener.onSeekStart(0);
        }
        // setDataSource can throw, for example on a bad URL. The failure goes through onError with
        // MEDIA_ERROR_UNKNOWN and extra 0, and prepare returns false. Playback never starts here,
        // not even after loading; play must be called.
        try {
            mediaPlayer.setDataSource(source.getVideoUrl());
            mediaPlayer.prepareAsync();
            return true;
        } catch (Exception e) {
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The listener call carries the video's pixel size: for a 1280x720 stream, each listener
        // gets (1280, 720, 0).
        prepared = true;
        for (PlayerControlListener listener : listeners.copy()) {
            listener.onPlaybackEnd(mp.getVideoWidth(), mp.getVideoHeight(), 0);
        }
    }

    /**
     * Reports the end as full progress, completion, then stop.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The progress tick is stopped before reporting, so no update lands after the end.
        handler.removeCallbacks(this);
        listeners.completed();
    }

    /**
     * The container may replace this player; otherwise the listeners hear of the error.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(this);
        listeners.failed(this, extra);
        // Returning true tells MediaPlayer the error is handled, so it does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        for (PlayerControlListener listener : listeners.copy()) {
            // For example, 40 percent buffered is reported as 0.4.
            listener.setSecondaryProgress(percent / 100f);
        }
    }

    /**
     * Progress tick: twice a second while playing.
     */
    @Override
    public void run() {
        // The tick reposts only while playing, so it ends by itself once playback pauses or stops.
        // The duration check avoids dividing by zero. Example: 30000 ms into a 120000 ms video
        // gives 0.25.
        if (isPlaying() && mediaPlayer.getDuration() > 0) {
            float fraction = (float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
            for (PlayerControlListener listener : listeners.copy()) {
                listener.updateProgress(fraction);
            }
            handler.postDelayed(this, 500);
        }
    }

    @Override
    public void play() {
        // The call is ignored before onPrepared and while already playing, so listeners hear
        // onPlaybackPlay once per start.
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            for (PlayerControlListener listener : listeners.copy()) {
                listener.onPlaybackPlay();
            }
            // Removing first keeps a single pending tick across repeated play and pause.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 500);
        }
    }

    @Override
    public void pause() {
        // Pausing sends no listener event; only the tick stops.
        if (isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void seek(float fraction, boolean dragging) {
        if (prepared) {
            // The fraction is scaled by the duration in milliseconds: 0.25 of 120000 seeks to
            // 30000.
            mediaPlayer.seekTo((int) (fraction * mediaPlayer.getDuration()));
        }
    }

    /**
     * The stream has one quality, so the choice is only kept.
     */
    @Override
    public void setHD(boolean hd) {
        this.hd = hd;
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public boolean setSize(int width, int height) {
        // Replaces the full-size params from the constructor with a width-by-height box centred in
        // a RelativeLayout parent, for example 640 by 360. It always reports true.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        return true;
    }

    @Override
    public boolean addListener(PlayerControlListener listener) {
        // The add runs only when the listener is absent, so a duplicate returns false and is not
        // added twice.
        return !listeners.contains(listener) && listeners.add(listener);
    }

    @Override
    public boolean removeListener(PlayerControlListener listener) {
        return listeners.remove(listener);
    }

    /**
     * Stops and frees the MediaPlayer; nothing is reported.
     */
    @Override
    public void reset() {
        // The tick is cancelled and prepared is cleared before the release, so no query or tick
        // touches the released player.
        handler.removeCallbacks(this);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public int getVideoWidth() {
        // This and the other size and duration queries return 0 until onPrepared.
        return prepared ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public boolean isReady() {
        return prepared;
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept even when no player exists yet; prepare attaches it later.
        surface = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The display is detached so the MediaPlayer does not draw to a destroyed surface; a later
        // surfaceCreated attaches it again.
        surface = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
