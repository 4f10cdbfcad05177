/*
 * Creates AnalyticsTracker objects whose two getters return helpers built from the one context
 * given to create.
 */
package app.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.notification2.SystemNotificationChecker
import app.feature.AnalyticsTracker
import connectivity.DefaultConnectivityRepository

/** Builds the device-state component (the AnalyticsTracker key) from the app context. */
object DaggerTrackerComponent {
    fun factory() = this

    fun create(context: Context): AnalyticsTracker = object : AnalyticsTracker {
        // This is made once per create call, so every getConnectivityRepository on one tracker
        // returns the same repository.
        private val connectivityRepository = DefaultConnectivityRepository(context)

        override fun getConnectivityRepository() = connectivityRepository

        // A new checker is built on each call, unlike the connectivity repository.
        override fun notificationSettingsRepository() = SystemNotificationChecker(NotificationManagerCompat.from(context))
    }
}
