package network.route

import okhttp3.Route

/**
 * Tracks routes that failed to connect. Every access is synchronized, so callers on different
 * threads share one consistent set.
 */
class RouteDatabase {
   private val failedRoutes = mutableSetOf<Route>()

   @Synchronized
   fun containsFailedRoute(route: Route): Boolean = route in failedRoutes

   /** Remember that [failedRoute] failed to connect. */
   @Synchronized
   fun addFailedRoute(failedRoute: Route) {
      failedRoutes.add(failedRoute)
   }

   /** Removes [route] from the failures set if present. */
   @Synchronized
   fun removeRoute(route: Route) {
      failedRoutes.remove(route)
   }
}
