/*
 * Player event listener tied to one VolumeControl, whose fields and methods it uses directly. Only
 * the connection and volume events act; the other cast callbacks are empty.
 */
package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.app.PlayerEventListener;

/**
 * Keeps the volume control and the cast device in step: a connecting session gets the current
 * volume, and a volume reported by the device shows on the control.
 */
final class VolumeAttachCallback implements PlayerEventListener {

    private VolumeControl control;

    VolumeAttachCallback(VolumeControl control) {
        this.control = control;
    }

    @Override
    public final void onCastConnected() {
        // When volumeController is null, a new connection is given no volume.
        if (this.control.volumeController != null) {
            this.control.applyVolume(this.control.volumeController.getVolume());
        }
    }

    @Override
    public final void onCastDeviceAdded() {
    }

    @Override
    public final void onCastDeviceRemoved() {
    }

    @Override
    public final void onCastDeviceSelected() {
    }

    @Override
    public final void onCastSessionEnded() {
    }

    /**
     * For example, 0.5 shows as 50 of 99; muted shows 0.
     */
    @Override
    public final void onVolumeChanged(double volume, boolean muted) {
        // Math.round returns a long, so the result is cast to int. 1.0 shows as 99, and when muted
        // the volume value is ignored.
        this.control.onVolumeChanged(muted ? 0 : (int) Math.round(volume * 99));
    }
}
