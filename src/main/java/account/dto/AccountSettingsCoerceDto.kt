/*
 * Carries account settings as kotlinx.serialization data, mapping snake_case keys onto properties
 * for notification channels, downloads, cache cleanup and content filtering.
 */
package account.dto

import app.fenrania.common.models.settings.DownloadAudioQualityDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only download_audio_quality and only_safe_content may be absent; they fall back to Medium and
 * true. Only only_safe_content also accepts an explicit null, while every other flag must be
 * present.
 */
@Serializable
@SerialName("app.fenrania.mobile.feature.account.data.models.AccountSettingsCoerceDto")
data class AccountSettingsCoerceDto(
    @SerialName("notifications_channels") val notificationsChannels: List<NotificationsChannelCoerceDto>,
    @SerialName("download_audio_quality") val downloadAudioQuality: DownloadAudioQualityDto = DownloadAudioQualityDto.Medium,
    @SerialName("wifi_only_downloads") val wifiOnlyDownloads: Boolean,
    @SerialName("favorite_add_cache") val favoriteAddCache: Boolean,
    @SerialName("listened_delete_cache") val listenedDeleteCache: Boolean,
    @SerialName("listened_delete_favorite") val listenedDeleteFavorite: Boolean,
    @SerialName("filter_remember_choice") val filterRememberChoice: Boolean,
    @SerialName("only_safe_content") val onlySafeContent: Boolean? = true,
)
