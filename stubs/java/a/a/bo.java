// Stands in for the crash reporter's obfuscated internal log (a.a.bo).
package a.a;

import android.util.Log;

/**
 * The crash reporter's own log.
 */
public final class bo {

    private bo() {
    }

    /** Notes that stored settings could not be read. */
    public static void b() {
        Log.w("CrashReporter", "stored settings could not be read");
    }
}
