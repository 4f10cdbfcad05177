/*
 * Maps the account-settings DTO into the domain AccountSettings, converting each notification
 * channel and its Push or Email type along the way.
 */
package app.fenrania.mapping

import app.fenrania.common.models.notifications.NotificationsChannelTypeDto
import app.delivery.DeliveryChannel
import app.delivery.NotificationsChannel
import account.dto.AccountSettingsCoerceDto
import account.dto.NotificationsChannelCoerceDto
import settings.AccountSettings

private fun toNotificationChannel(dto: NotificationsChannelCoerceDto): NotificationsChannel {
    return NotificationsChannel(
        id = dto.id,
        name = dto.name,
        type = toChannelType(dto.type),
        enabled = dto.enabled
    )
}

/**
 * Exhaustive when: a new channel type in the DTO enum will not compile until it is mapped here.
 */
private fun toChannelType(dto: NotificationsChannelTypeDto): DeliveryChannel {
    return when (dto) {
        NotificationsChannelTypeDto.Push -> DeliveryChannel.PUSH
        NotificationsChannelTypeDto.Email -> DeliveryChannel.EMAIL
    }
}

fun AccountSettingsCoerceDto.toNotificationSettings(): AccountSettings {
    return AccountSettings(
        notificationsChannels = notificationsChannels.map(::toNotificationChannel).toSet(),
        downloadAudioQuality = downloadAudioQuality.toAudioQualityModel(),
        wifiOnlyDownloads = wifiOnlyDownloads,
        listenedDeleteCache = listenedDeleteCache,
        listenedDeleteFavorite = listenedDeleteFavorite,
        downloadFavorites = favoriteAddCache,
        useFeedFiltersForPlaylist = true,
        rememberFilterChoice = filterRememberChoice,
        onlySafeContent = onlySafeContent ?: false
    )
}
