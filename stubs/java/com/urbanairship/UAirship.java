// Stands in for Urban Airship's UAirship (the push library's start-up and shared state).
package com.urbanairship;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

/**
 * Records takeOff: the application and its settings. The push library is "flying" after it.
 */
public final class UAirship {

    private static final UAirship SHARED = new UAirship();

    private Application application;
    private AirshipConfigOptions options;

    private UAirship() {
    }

    public static UAirship shared() {
        return SHARED;
    }

    public static void takeOff(Application application, AirshipConfigOptions options) {
        if (SHARED.isFlying()) {
            Logger.log(android.util.Log.ERROR, "takeOff can only be called once");
            return;
        }
        SHARED.application = application;
        // Null options make the log line below throw; the library loads airshipconfig.properties
        // when given null and validates the options.
        SHARED.options = options;
        Logger.info("takeOff, production app key " + options.productionAppKey);
    }

    /** Flying once per process: under a test runner each test's application counts as a new process. */
    public boolean isFlying() {
        return application != null && application == ActivityThread.currentApplication();
    }

    public Context getApplicationContext() {
        return application;
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return options;
    }
}
