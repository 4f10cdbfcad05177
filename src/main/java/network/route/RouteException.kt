package network.route

import java.io.IOException

/**
 * The attempt to connect via a route failed. The underlying cause can be obtained with
 * [getFirstConnectException] and [getLastConnectException]. If more than one route was attempted, the
 * underlying causes can be obtained in succession by traversing [Throwable.getSuppressed].
 */
class RouteException(private val firstConnectException: IOException) : RuntimeException(firstConnectException) {
   /** The last exception encountered while connecting */
   private var lastConnectException: IOException

   /**
    * With a single failed attempt, first and last are the same exception.
    */
   init {
      lastConnectException = firstConnectException
   }

   /** The first exception encountered while connecting */
   fun getFirstConnectException(): IOException {
      return firstConnectException
   }

   /**
    * The most recent failure, equal to the first until another is added.
    */
   fun getLastConnectException(): IOException {
      return lastConnectException
   }

   /**
    * Each later failure is attached as suppressed to the first exception, so the whole chain stays
    * reachable from the cause, while the last one is kept directly.
    */
   fun addConnectException(e: IOException) {
      firstConnectException.addSuppressed(e)
      lastConnectException = e
   }
}
