/*
 * Serializable request turning one notifications channel, identified by id, on or off.
 */
package app.fenrania.common.models.account.request

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsChannelUpdateRequestDto(
    val id: String,
    val enable: Boolean,
)
