/*
 * Sends push notification settings to the API service on Dispatchers.IO, away from the caller's
 * dispatcher, and returns the service's Result as it is.
 */
package notifications3

import app.fenrania.common.models.notifications.PushNotificationsClientSettingsRequestDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.ApiService as PushNotificationsService

class PushNotificationsRepository(
    private val service: PushNotificationsService
) {

    suspend fun updateNotificationSettings(dto: PushNotificationsClientSettingsRequestDto): Result<Unit> {
        return withContext(Dispatchers.IO) {
            service.updateNotificationSettings(dto)
        }
    }

}
