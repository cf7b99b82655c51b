// Stands in for the support library's MediaRouteSelector.Builder (obfuscated android.support.v7.b.l).
package android.support.v7.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects control categories into a route selector.
 */
public final class l {

    private final List<String> categories = new ArrayList<String>();

    /** addControlCategory. */
    public l a(String category) {
        // A null category is accepted here, while the library's builder throws on it.
        if (!categories.contains(category)) {
            categories.add(category);
        }
        return this;
    }

    /** build. */
    public k a() {
        return new k(categories);
    }
}
