/*
 * Maps between a 0–99 level and the music stream's steps through AudioManager, reading the
 * stream's maximum on every call instead of caching it. setVolume writes the stream with flags 0,
 * so no system volume UI is requested, and then reports to the one registered listener. Only
 * changes made through setVolume reach that listener.
 */
package com.app.volume;

import android.content.Context;
import android.media.AudioManager;

/**
 * The device's media volume on a 0–99 scale. The constructor throws UnsupportedOperationException
 * when the device has no audio service.
 */
public class VolumeController {

    private AudioManager audioManager;
    private VolumeListener listener;

    public VolumeController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A positive maximum is required because getVolume divides by it.
        if (audioManager == null || audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) <= 0) {
            throw new UnsupportedOperationException("no media volume");
        }
    }

    /**
     * For example, stream volume 7 of 15 gives 46.
     */
    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 99
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Rounds to the nearest stream step, so 50 of 99 on a 15-step stream sets 8; then tells the
     * listener the level asked for.
     */
    public void setVolume(int level) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(level * max / 99f), 0);
        // The listener gets the level that was asked for, not the rounded one. For example, after
        // setVolume(50) it hears 50, while step 8 of 15 reads back through getVolume as 52.
        if (listener != null) {
            listener.onVolumeChanged(level);
        }
    }

    public void setListener(VolumeListener listener) {
        this.listener = listener;
    }
}
