// Stands in for the outside crash/error log utility (Logger2) the app reports caught problems to.
package com.reporting.log;

import android.util.Log;

/**
 * Writes the breadcrumbs and caught exceptions the app reports to android.util.Log.
 */
public final class Logger2 {

    private static final String TAG = "Logger2";

    private Logger2() {
    }

    /** A breadcrumb: what the app was doing. */
    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(Throwable error) {
        Log.w(TAG, "caught", error);
    }

    public static void logException(Throwable error) {
        Log.w(TAG, "exception", error);
    }

    public static void logError(Throwable error) {
        Log.e(TAG, "error", error);
    }
}
