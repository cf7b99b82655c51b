// Stands in for the Cast companion library's cast consumer base class (obfuscated com.google.c.a.a.a.d).
package com.google.c.a.a.a;

/**
 * Hears from the cast manager about cast devices and the connection. Override what you need.
 */
public class d {

    /** Whether at least one cast device is reachable. */
    public void onCastAvailabilityChanged(boolean castPresent) {
    }

    /** The user picked a device; connecting to it follows. */
    public void onDeviceSelected(String deviceName) {
    }

    /** Connected: playback now goes to the device. */
    public void onConnected() {
    }

    public void onDisconnected() {
    }
}
