/*
 * Lists the channel types; kotlinx serialization writes each one as its lowercase SerialName,
 * "push" or "email".
 */
package app.fenrania.common.models.notifications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class NotificationsChannelTypeDto(private val value: String) {
    @SerialName("push")
    Push ("push"),
    @SerialName("email")
    Email ("email")
}
