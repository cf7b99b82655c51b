// Stands in for the Cast companion library's cast manager (obfuscated com.google.c.a.a.i) and the cast device it talks to.
package com.google.c.a.a;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.b.m;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.c.a.a.a.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The cast manager. No device is connected until connectDevice (a stand-in call for tests) connects one; the
 * media router, the consumers and the route buttons then hear of it as they would from the library.
 */
public final class i {

    private static i instance;

    private final Context context;
    private final String applicationId;
    private final m router;
    private final List<d> consumers = new ArrayList<d>();
    private final Set<MediaRouteButton> buttons = Collections.newSetFromMap(new WeakHashMap<MediaRouteButton, Boolean>());
    private m.RouteInfo device;
    private boolean connected;
    private double volume = 1.0;
    private String loadedUrl;
    private boolean playing;

    private i(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
        router = m.a(context);
    }

    /** initialize: the cast manager of this application for the receiver application applicationId. */
    public static i a(Context context, String applicationId, Class targetActivity) {
        Context application = context.getApplicationContext();
        // A new application context, as each test brings, gets a fresh manager; the library keeps
        // its first instance for the whole process.
        if (instance == null || instance.context != application) {
            instance = new i(application, applicationId);
        }
        return instance;
    }

    /** Starts device discovery. The stand-in's devices appear only through connectDevice, so nothing starts here. */
    public void n() {
    }

    /** reconnectSessionIfPossible: a device still connected is reported to the consumers again. */
    public void m() {
        if (connected) {
            for (d consumer : new ArrayList<d>(consumers)) {
                consumer.onConnected();
            }
        }
    }

    /** addCastConsumer. */
    public void a(d consumer) {
        consumers.add(consumer);
    }

    /** addMediaRouterButton: the button shows activated while a device is connected. */
    public void a(MediaRouteButton button) {
        buttons.add(button);
        button.setActivated(connected);
    }

    /** isConnected. */
    public boolean j() {
        return connected;
    }

    /** setVolume on the connected device, 0.0 to 1.0. */
    public void a(double volume) {
        // Only stores the value and throws IllegalStateException when not connected; the library
        // sends the volume to the device and throws its own connection exceptions.
        if (!connected) {
            throw new IllegalStateException("No cast device connected");
        }
        this.volume = volume;
    }

    /** loadMedia: the connected device loads the stream at url (shown as title), and plays it at once if autoPlay. */
    public void loadMedia(String url, String title, boolean autoPlay) {
        if (!connected) {
            throw new IllegalStateException("No cast device connected");
        }
        // Only records the url and play state; nothing reaches a receiver, as it would through the
        // library.
        loadedUrl = url;
        playing = autoPlay;
    }

    /** The device plays the loaded stream. */
    public void play() {
        if (!connected || loadedUrl == null) {
            throw new IllegalStateException("No media loaded on a cast device");
        }
        playing = true;
    }

    public void pause() {
        if (!connected || loadedUrl == null) {
            throw new IllegalStateException("No media loaded on a cast device");
        }
        playing = false;
    }

    /** The stream loaded on the connected device, or null. */
    public String getLoadedUrl() {
        return loadedUrl;
    }

    /** Whether the device is playing the loaded stream. */
    public boolean isPlaying() {
        return playing;
    }

    /** The connected device's volume. */
    public double getVolume() {
        return volume;
    }

    /** Stand-in call (tests): a device named deviceName appears, is selected and connects. */
    public static void connectDevice(String deviceName) {
        i manager = instance;
        disconnectDevice();
        manager.device = new m.RouteInfo(deviceName, CastMediaControlIntent.categoryForCast(manager.applicationId));
        manager.router.addRoute(manager.device);
        for (d consumer : new ArrayList<d>(manager.consumers)) {
            consumer.onCastAvailabilityChanged(true);
        }
        manager.router.selectRoute(manager.device);
        for (d consumer : new ArrayList<d>(manager.consumers)) {
            consumer.onDeviceSelected(deviceName);
        }
        manager.connected = true;
        for (d consumer : new ArrayList<d>(manager.consumers)) {
            consumer.onConnected();
        }
        manager.showOnButtons();
    }

    /** Stand-in call (tests): the connected device disconnects and goes away. */
    public static void disconnectDevice() {
        i manager = instance;
        if (manager.device == null) {
            return;
        }
        manager.connected = false;
        manager.loadedUrl = null;
        manager.playing = false;
        for (d consumer : new ArrayList<d>(manager.consumers)) {
            consumer.onDisconnected();
        }
        manager.router.removeRoute(manager.device);
        manager.device = null;
        for (d consumer : new ArrayList<d>(manager.consumers)) {
            consumer.onCastAvailabilityChanged(false);
        }
        manager.showOnButtons();
    }

    private void showOnButtons() {
        for (MediaRouteButton button : new ArrayList<MediaRouteButton>(buttons)) {
            button.setActivated(connected);
        }
    }
}
