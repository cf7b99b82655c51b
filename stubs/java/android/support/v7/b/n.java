// Stands in for the support library's MediaRouter.Callback (obfuscated android.support.v7.b.n).
package android.support.v7.b;

/**
 * Hears of the routes (cast devices) matching the selector it was added with. Override what you need.
 */
public abstract class n {

    public void onRouteAdded(m router, m.RouteInfo route) {
    }

    public void onRouteRemoved(m router, m.RouteInfo route) {
    }

    public void onRouteSelected(m router, m.RouteInfo route) {
    }

    public void onRouteUnselected(m router, m.RouteInfo route) {
    }
}
