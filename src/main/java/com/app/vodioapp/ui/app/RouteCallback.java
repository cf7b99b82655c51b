/*
 * Keeps VodioApplication's cast device list in step with route additions and removals, then
 * notifies every player listener of the change.
 */
package com.app.vodioapp.ui.app;

import android.support.v7.b.m;
import android.support.v7.b.n;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Media router callback: keeps the cast devices found in VodioApplication's cast device list and
 * tells the player listeners when one appears or goes.
 */
final class RouteCallback extends n {

    RouteCallback() {
    }

    @Override
    public void onRouteAdded(m router, m.RouteInfo route) {
        // The contains check keeps a route reported twice from being stored twice, but listeners
        // are told either way.
        if (!VodioApplication.castDevices.contains(route)) {
            VodioApplication.castDevices.add(route);
        }
        // A copy, since a listener may add or remove listeners while it is told.
        for (Iterator i = new ArrayList(VodioApplication.listeners).iterator(); i.hasNext();) {
            ((PlayerEventListener) i.next()).onCastDeviceAdded();
        }
    }

    @Override
    public void onRouteRemoved(m router, m.RouteInfo route) {
        // Removing a route that is not in the list leaves it unchanged, and listeners are still
        // notified.
        VodioApplication.castDevices.remove(route);
        // The device list is updated before the listeners run, so they already read the new
        // contents.
        for (Iterator i = new ArrayList(VodioApplication.listeners).iterator(); i.hasNext();) {
            ((PlayerEventListener) i.next()).onCastDeviceRemoved();
        }
    }
}
