// Stands in for the Facebook SDK's Settings (install attribution for Facebook ads).
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Publishes the app install to Facebook once per application id, remembering it in the SDK's preferences.
 */
public final class Settings {

    private Settings() {
    }

    /** Records the install ping for applicationId the first time; later calls find it done. */
    public static void publishInstallAsync(Context context, String applicationId) {
        SharedPreferences preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE);
        String key = applicationId + "ping";
        // Unlike the Facebook SDK, no request is sent to Facebook; only the timestamp is stored.
        if (!preferences.contains(key)) {
            preferences.edit().putLong(key, System.currentTimeMillis()).apply();
        }
    }
}
