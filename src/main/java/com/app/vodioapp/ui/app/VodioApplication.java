/*
 * Sets up process-wide cast support when the app starts and keeps it in static fields that the
 * getters and listener methods expose. onCreate creates the cast and media-router objects for one
 * receiver id and registers a route callback and a cast listener. It then starts Urban Airship
 * push, but only in the process whose name equals the package and only while Airship is not yet
 * flying. The listener set and device list are plain static collections shared by every caller.
 */
package com.app.vodioapp.ui.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.v7.b.k;
import android.support.v7.b.l;
import android.support.v7.b.m;
import android.support.v7.b.n;

import com.app.auto_tv.R;
import com.app.notification.NotificationsManager;
import com.app.notification.CustomPushNotificationBuilder;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.c.a.a.i;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds process-wide static state: the cast context, media router objects, cast devices, and player
 * listeners.
 */
public class VodioApplication extends Application {
    /**
     * getCastDevices returns this list itself, so every caller sees and changes the same instance.
     */
    static List castDevices = new ArrayList();
    private static i castContext;
    private static com.google.c.a.a.a.d castListener;
    /**
     * Because this is a HashSet, addListener returns false for a listener already present, and
     * removeListener returns false for one that is absent.
     */
    static Set listeners = new HashSet();
    private static m mediaRouter;
    private static n routerCallback;
    private static k routeSelector;

    public static i getCastContext() {
        return castContext;
    }

    public static boolean addListener(PlayerEventListener playerEventListener) {
        return listeners.add(playerEventListener);
    }

    public static List getCastDevices() {
        return castDevices;
    }

    public static boolean removeListener(PlayerEventListener playerEventListener) {
        return listeners.remove(playerEventListener);
    }

    @Override
    public void onCreate() {
        String packageName = getPackageName();
        // Any exception in this block is swallowed and stops the remaining steps. A failure during
        // cast setup therefore also skips push setup and leaves the later static fields null.
        try {
            // The same receiver id is used here and for the route category below, so the two stay
            // paired.
            i castManager = i.a(getBaseContext(), "CC1AD845", null);
            castContext = castManager;
            castManager.n();
            mediaRouter = m.a(getApplicationContext());
            routeSelector = new l().a(CastMediaControlIntent.categoryForCast("CC1AD845")).a();
            routerCallback = new RouteCallback();
            mediaRouter.a(routeSelector, routerCallback, 4);
            castListener = new CastListener();
            castContext.a(castListener);
            castContext.m();
            // Push setup only runs in the app's main process
            boolean mainProcess = false;
            int myPid = android.os.Process.myPid();
            // Searches the running processes for one with this pid and the package name as its
            // process name.
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                if (runningAppProcessInfo.pid == myPid && packageName.equals(runningAppProcessInfo.processName)) {
                    mainProcess = true;
                    break;
                }
            }
            // isFlying guards against calling takeOff a second time in the same process.
            if (mainProcess && !UAirship.shared().isFlying()) {
                AirshipConfigOptions airshipConfigOptions = new AirshipConfigOptions();
                airshipConfigOptions.gcmSender = getApplicationContext().getString(R.string.gcm_sender_id);
                airshipConfigOptions.productionAppKey = getApplicationContext().getString(R.string.urban_app_key);
                airshipConfigOptions.productionAppSecret = getApplicationContext().getString(R.string.urban_app_scret);
                // inProduction makes Airship use the production key and secret set just above.
                airshipConfigOptions.inProduction = true;
                airshipConfigOptions.iapEnabled = true;
                // takeOff must come before PushManager is used below.
                UAirship.takeOff(this, airshipConfigOptions);
                NotificationsManager.setNotificationBuilder(new CustomPushNotificationBuilder(getApplicationContext()));
                PushManager.enablePush();
                PushManager.shared().setIntentReceiver(NotificationsManager.class);
            }
        } catch (Exception e) {
        }
    }
}
