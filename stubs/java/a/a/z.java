// Stands in for the crash reporter's obfuscated settings store (a.a.z).
package a.a;

/**
 * Where the crash reporter keeps its settings.
 */
public interface z {

    /** The string stored under key, or defaultValue. */
    String a(String key, String defaultValue);

    /** The boolean stored under key, or defaultValue. */
    boolean c(String key, boolean defaultValue);
}
