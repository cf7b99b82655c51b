// Stands in for the crash reporter's obfuscated reflection failure (a.a.aJ).
package a.a;

/**
 * A field or method of the crash reporter's reflection helpers could not be found or read.
 */
public class aJ extends Exception {

    public aJ(String message) {
        super(message);
    }

    public aJ(String message, Throwable cause) {
        super(message, cause);
    }
}
