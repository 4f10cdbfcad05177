/*
 * Sends the device's push token to the notifications repository as a client settings request. The
 * token is either supplied by the caller or fetched first from Firebase Messaging.
 */
package notifications

import app.fenrania.common.models.notifications.PushNotificationsClientSettingsRequestDto
import com.google.firebase.messaging.FirebaseMessaging
import app.tasks.await
import logging.Logger
import notifications3.PushNotificationsRepository

class PushNotificationsInteractorImpl(
    private val repository: PushNotificationsRepository
) : PushNotificationsInteractor {

    override suspend fun updateNotificationSettings(fcmToken: String): Result<Unit> =
        repository.updateNotificationSettings(PushNotificationsClientSettingsRequestDto(fcmToken))

    /**
     * A failure fetching the token is caught and logged under the error tag with an empty message.
     * It is then returned as a failed Result.
     */
    override suspend fun updateNotificationSettingsWithLatestFcmToken(): Result<Unit> = runCatching {
        val currentToken = FirebaseMessaging.getInstance().token.await()
        // the outcome of the settings update itself is not checked here
        updateNotificationSettings(currentToken)
        // Makes the block yield Unit instead of the inner Result.
        Unit
    }.onFailure { throwable ->
        Logger.tag("push-notifications-interactor-error").error(throwable, "")
    }
}
