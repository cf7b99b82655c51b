// Stands in for the support library's MediaRouteSelector (obfuscated android.support.v7.b.k).
package android.support.v7.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Which routes a media router callback hears of: those with one of its control categories.
 */
public final class k {

    private final List<String> categories;

    k(List<String> categories) {
        this.categories = new ArrayList<String>(categories);
    }

    boolean matches(List<String> routeCategories) {
        for (String category : categories) {
            if (routeCategories.contains(category)) {
                return true;
            }
        }
        return false;
    }
}
