// Stands in for the support library's MediaRouter (obfuscated android.support.v7.b.m).
package android.support.v7.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The application's media router: keeps the routes (devices) the cast manager reports and tells the callbacks
 * whose selector matches a route when it is added, selected, unselected or removed.
 */
public final class m {

    private static m instance;

    private final Context context;
    private final List<k> selectors = new ArrayList<k>();
    private final List<n> callbacks = new ArrayList<n>();
    private final List<RouteInfo> routes = new ArrayList<RouteInfo>();
    private RouteInfo selected;

    private m(Context context) {
        this.context = context;
    }

    /** getInstance: the router of this application. */
    public static m a(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new m(application);
        }
        return instance;
    }

    /** addCallback. The flags ask for discovery; the stand-in's routes come only from addRoute. */
    public void a(k selector, n callback, int flags) {
        // Adding the same callback again makes a second entry that hears every event twice, while
        // the support library merges the new selector into the existing entry.
        selectors.add(selector);
        callbacks.add(callback);
    }

    /** A device became reachable. */
    public void addRoute(RouteInfo route) {
        routes.add(route);
        // Callbacks run at once on the calling thread here, while the support library posts them
        // through a handler.
        for (n callback : callbacksFor(route)) {
            callback.onRouteAdded(this, route);
        }
    }

    /** A device went away; it is unselected first if selected. */
    public void removeRoute(RouteInfo route) {
        if (route == selected) {
            unselect();
        }
        if (routes.remove(route)) {
            for (n callback : callbacksFor(route)) {
                callback.onRouteRemoved(this, route);
            }
        }
    }

    public void selectRoute(RouteInfo route) {
        if (selected != null && selected != route) {
            unselect();
        }
        selected = route;
        for (n callback : callbacksFor(route)) {
            callback.onRouteSelected(this, route);
        }
    }

    private void unselect() {
        RouteInfo route = selected;
        selected = null;
        for (n callback : callbacksFor(route)) {
            callback.onRouteUnselected(this, route);
        }
    }

    private List<n> callbacksFor(RouteInfo route) {
        List<n> matching = new ArrayList<n>();
        for (int index = 0; index < callbacks.size(); index++) {
            if (selectors.get(index).matches(route.categories)) {
                matching.add(callbacks.get(index));
            }
        }
        return matching;
    }

    /** A route: a device and the control categories it supports. */
    public static final class RouteInfo {

        private final String name;
        final List<String> categories = new ArrayList<String>();

        public RouteInfo(String name, String category) {
            this.name = name;
            categories.add(category);
        }

        public String getName() {
            return name;
        }
    }
}
