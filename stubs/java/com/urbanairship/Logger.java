// Stands in for Urban Airship's Logger (the push library's log settings).
package com.urbanairship;

import android.util.Log;

/**
 * The push library's log: messages below logLevel (an android.util.Log priority) are dropped.
 */
public final class Logger {

    public static int logLevel = Log.INFO;

    private Logger() {
    }

    static void log(int priority, String message) {
        if (priority >= logLevel) {
            Log.println(priority, "UALib", message);
        }
    }

    /** For the push package. */
    public static void info(String message) {
        log(Log.INFO, message);
    }
}
