// Stands in for the obfuscated crash reporter (com.b.a.a_2): breadcrumbs and handled exceptions.
package com.b.a;

import android.util.Log;

/**
 * Writes the breadcrumbs and handled exceptions the app reports to android.util.Log.
 */
public final class a_2 {

    private static final String TAG = "CrashReporter";

    private a_2() {
    }

    /** leaveBreadcrumb. */
    public static void a(String breadcrumb) {
        Log.i(TAG, breadcrumb);
    }

    /** logHandledException. */
    public static void a(Throwable exception) {
        Log.w(TAG, "handled exception", exception);
    }
}
