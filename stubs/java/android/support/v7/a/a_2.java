// Stands in for the support library's obfuscated appcompat styleables (android.support.v7.a.a_2).
package android.support.v7.a;

/**
 * Attribute arrays for obtainStyledAttributes.
 */
public final class a_2 {

    /** ActionBar: index 0 is the bar's height. */
    public static final int[] a = {android.R.attr.height};

    private a_2() {
    }
}
