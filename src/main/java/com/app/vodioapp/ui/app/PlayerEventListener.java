/*
 * Callback contract for cast events; CastListener and RouteCallback call it on every registered
 * listener.
 */
package com.app.vodioapp.ui.app;

/**
 * Told of cast devices and the cast session, through VodioApplication.addListener.
 */
public interface PlayerEventListener {

    /**
     * A cast session has connected.
     */
    void onCastConnected();

    /**
     * A cast device appeared; VodioApplication.getCastDevices() holds the devices.
     */
    void onCastDeviceAdded();

    /**
     * A cast device went away. RouteCallback has already taken it out of the device list before
     * calling this.
     */
    void onCastDeviceRemoved();

    /**
     * The user picked a device; the session is connecting.
     */
    void onCastDeviceSelected();

    /**
     * The cast session has disconnected.
     */
    void onCastSessionEnded();

    /**
     * The cast device's volume, from 0 to 1.
     */
    void onVolumeChanged(double volume, boolean muted);
}
