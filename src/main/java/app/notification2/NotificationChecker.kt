package app.notification2

/** Whether the app may post notifications. */
interface NotificationChecker {
    fun isNotificationsEnabled(): Boolean
}
