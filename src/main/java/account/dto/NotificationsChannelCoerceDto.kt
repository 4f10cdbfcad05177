/*
 * Serializable description of one notification channel, giving its id, its name, its channel type
 * and whether it is enabled.
 */
package account.dto

import app.fenrania.common.models.notifications.NotificationsChannelTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, id, name and enabled are required, while a missing type becomes Email.
 */
@Serializable
@SerialName("app.fenrania.mobile.feature.account.data.models.NotificationsChannelCoerceDto")
data class NotificationsChannelCoerceDto (
    val id: String,
    val name: String,

    val type: NotificationsChannelTypeDto = NotificationsChannelTypeDto.Email,
    val enabled: Boolean
)
