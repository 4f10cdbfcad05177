/*
 * Sends the notification settings with a given or the latest FCM token and returns a Result.
 */
package notifications

interface PushNotificationsInteractor {
    suspend fun updateNotificationSettings(fcmToken: String): Result<Unit>

    suspend fun updateNotificationSettingsWithLatestFcmToken(): Result<Unit>
}
