// Stands in for the Cast companion library's start-up check (obfuscated com.google.c.a.a.a_2).
package com.google.c.a.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Checks that Google Play services, which casting runs on, are installed.
 */
public final class a_2 {

    private a_2() {
    }

    /** checkGooglePlayServices: true when installed; otherwise logs it (the library would show a dialog). */
    public static boolean a(Context context) {
        try {
            // Only checks that the package exists; the library also rejects an outdated or
            // disabled Google Play services.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("CastLibrary", "Google Play services are not installed");
            return false;
        }
    }
}
