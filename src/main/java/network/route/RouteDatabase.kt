package network.route

import zk.q_2

/**
 * Tracks routes that failed to connect. Every access is synchronized, so callers on different
 * threads share one consistent set.
 */
class RouteDatabase {
   private val failedRoutes = mutableSetOf<q_2>()

   @Synchronized
   fun containsFailedRoute(route: q_2): Boolean = route in failedRoutes

   /** Remember that [failedRoute] failed to connect. */
   @Synchronized
   fun addFailedRoute(failedRoute: q_2) {
      failedRoutes.add(failedRoute)
   }

   /** Removes [route] from the failures set if present. */
   @Synchronized
   fun removeRoute(route: q_2) {
      failedRoutes.remove(route)
   }
}
