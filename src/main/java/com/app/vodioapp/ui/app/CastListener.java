/*
 * Turns three cast events into calls on every listener in VodioApplication's static list: device
 * selection, session connect and disconnect.
 */
package com.app.vodioapp.ui.app;

import com.google.c.a.a.a.d;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Cast manager consumer: passes device selection and session connects and disconnects on to the
 * player listeners.
 */
final class CastListener extends d {

    CastListener() {
    }

    @Override
    public void onDeviceSelected(String deviceName) {
        // A copy, since a listener may add or remove listeners while it is told.
        for (Iterator i = new ArrayList(VodioApplication.listeners).iterator(); i.hasNext();) {
            ((PlayerEventListener) i.next()).onCastDeviceSelected();
        }
    }

    @Override
    public void onConnected() {
        // The snapshot is fixed for this dispatch, so a listener removed by an earlier one in this
        // loop is still called this time.
        for (Iterator i = new ArrayList(VodioApplication.listeners).iterator(); i.hasNext();) {
            ((PlayerEventListener) i.next()).onCastConnected();
        }
    }

    @Override
    public void onDisconnected() {
        // A disconnect is reported to listeners as onCastSessionEnded.
        for (Iterator i = new ArrayList(VodioApplication.listeners).iterator(); i.hasNext();) {
            ((PlayerEventListener) i.next()).onCastSessionEnded();
        }
    }
}
