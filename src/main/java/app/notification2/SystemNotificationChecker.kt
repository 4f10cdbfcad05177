/*
 * Reports whether the app may show notifications by asking the wrapped NotificationManagerCompat.
 */
package app.notification2

import androidx.core.app.NotificationManagerCompat

class SystemNotificationChecker (
    private val notificationManagerCompat: NotificationManagerCompat,
): NotificationChecker {
    override fun isNotificationsEnabled(): Boolean =
        notificationManagerCompat.areNotificationsEnabled()
}
