/*
 * Receives the level as it was passed to setVolume, not the rounded stream value.
 */
package com.app.volume;

/**
 * Told of every volume change made through a VolumeController, as a level from 0 to 99.
 */
public interface VolumeListener {

    void onVolumeChanged(int level);
}
