// Stands in for the crash reporter's obfuscated opt-out status (a.a.bj).
package a.a;

/**
 * Whether the user opted out of crash reporting.
 */
public final class bj {

    private final boolean optOut;

    public bj(boolean optOut) {
        this.optOut = optOut;
    }

    public boolean a() {
        return optOut;
    }
}
