package app.feature

import connectivity.ConnectivityRepository

/** Registry key of the device-state feature: the connectivity repository and the notification permission state. */
interface AnalyticsTracker : notificationsapi.NotificationsApi {
    fun getConnectivityRepository(): ConnectivityRepository

    fun connectivityRepository() = getConnectivityRepository()
}
