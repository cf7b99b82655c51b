// Stands in for the crash reporter's obfuscated setting keys (a.a.aM).
package a.a;

/**
 * A stored setting of the crash reporter: its key a() and its default b().
 */
public final class aM<T> {

    public static final aM<String> OPT_OUT_STATUS_SETTING = new aM<String>("optOutStatusSettings", null);
    public static final aM<Boolean> OLD_OPT_OUT_STATUS_SETTING = new aM<Boolean>("optOutStatus", Boolean.FALSE);

    private final String key;
    private final T defaultValue;

    private aM(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String a() {
        return key;
    }

    public T b() {
        return defaultValue;
    }
}
