package app.feature

import connectivity.ConnectivityRepository

/** Registry key of the device-state feature: the connectivity repository. */
interface AnalyticsTracker {
    fun getConnectivityRepository(): ConnectivityRepository

    fun connectivityRepository() = getConnectivityRepository()
}
