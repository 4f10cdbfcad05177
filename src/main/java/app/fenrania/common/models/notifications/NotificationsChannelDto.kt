/*
 * Serializable notification channel with an id, a name, a push-or-email type and an enabled flag.
 */
package app.fenrania.common.models.notifications

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsChannelDto(val id: String, val name: String, val type: NotificationsChannelTypeDto, val enabled: Boolean)
