/*
 * Serializable request body carrying a client's push tokens under snake_case JSON keys.
 */
package app.fenrania.common.models.notifications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushNotificationsClientSettingsRequestDto(
    @SerialName("fcm_token")
    val fcmToken: String,
    @SerialName("apns_token")
    val apnsToken: String? = null,
)
