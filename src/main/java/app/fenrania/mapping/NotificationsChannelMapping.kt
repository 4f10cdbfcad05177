/*
 * Copies a notification channel update request's id and enable flag unchanged into the DTO form,
 * field for field.
 */
package app.fenrania.mapping

import app.delivery.NotificationsChannelUpdateRequest
import app.fenrania.common.models.account.request.NotificationsChannelUpdateRequestDto

internal fun NotificationsChannelUpdateRequest.toNotificationsChannelUpdateRequest(): NotificationsChannelUpdateRequestDto {
    return NotificationsChannelUpdateRequestDto(
        id = id,
        enable = enable
    )
}
