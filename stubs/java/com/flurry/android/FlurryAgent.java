// Stands in for the Flurry analytics SDK's FlurryAgent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Keeps the analytics session (open while any context has started one) and writes the events to android.util.Log.
 */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static int openContexts;
    private static String userId;
    private static boolean reportLocation = true;

    private FlurryAgent() {
    }

    public static synchronized void setReportLocation(boolean report) {
        reportLocation = report;
    }

    public static synchronized void onStartSession(Context context, String apiKey) {
        if (openContexts++ == 0) {
            Log.i(TAG, "session started, key " + apiKey + ", user " + userId + ", location " + reportLocation);
        }
    }

    public static synchronized void onEndSession(Context context) {
        if (openContexts > 0 && --openContexts == 0) {
            Log.i(TAG, "session ended");
        }
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    /**
     * Only logs the event; the Flurry SDK keeps it with the session and uploads it to its servers.
     */
    public static synchronized void logEvent(String eventName, Map parameters) {
        Log.i(TAG, "event " + eventName + " " + parameters);
    }
}
