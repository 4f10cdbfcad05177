/*
 * Retrofit interface with one suspending PUT that sends push notification settings and returns a
 * Result with no payload.
 */
package api

import app.fenrania.common.models.notifications.PushNotificationsClientSettingsRequestDto
import retrofit2.http.Body
import retrofit2.http.PUT

interface ApiService {
    @PUT("notifications/settings/update")
    suspend fun updateNotificationSettings(@Body request: PushNotificationsClientSettingsRequestDto): Result<Unit>
}
