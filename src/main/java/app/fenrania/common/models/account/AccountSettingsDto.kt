/*
 * Account settings serialized with kotlinx.serialization under snake_case keys, combining
 * notification channels, download audio quality and several boolean flags for caching, downloads
 * and filtering.
 */
package app.fenrania.common.models.account

import app.fenrania.common.models.notifications.NotificationsChannelDto
import app.fenrania.common.models.settings.DownloadAudioQualityDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except onlySafeContent is required when decoding; a missing only_safe_content key
 * yields null, which is distinct from an explicit false.
 */
@Serializable
data class AccountSettingsDto(
    @SerialName("notifications_channels") val notificationsChannels: List<NotificationsChannelDto>,
    @SerialName("download_audio_quality") val downloadAudioQuality: DownloadAudioQualityDto,
    @SerialName("wifi_only_downloads") val wifiOnlyDownloads: Boolean,
    @SerialName("favorite_add_cache") val favoriteAddCache: Boolean,
    @SerialName("listened_delete_cache") val listenedDeleteCache: Boolean,
    @SerialName("listened_delete_favorite") val listenedDeleteFavorite: Boolean,
    @SerialName("filter_remember_choice") val filterRememberChoice: Boolean,
    @SerialName("only_safe_content") val onlySafeContent: Boolean? = null
)
