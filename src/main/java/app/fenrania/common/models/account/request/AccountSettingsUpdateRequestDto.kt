/*
 * Request body carrying account settings: audio download quality and several boolean preferences
 * about Wi-Fi downloads, cache, favorites, filter choice and safe content.
 */
package app.fenrania.common.models.account.request

import app.fenrania.common.models.settings.DownloadAudioQualityDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountSettingsUpdateRequestDto(
    @SerialName("download_audio_quality") val downloadAudioQuality: DownloadAudioQualityDto? = null,
    @SerialName("wifi_only_downloads") val wifiOnlyDownloads: Boolean? = null,
    @SerialName("favorite_add_cache") val favoriteAddCache: Boolean? = null,
    @SerialName("listened_delete_cache") val listenedDeleteCache: Boolean? = null,
    @SerialName("listened_delete_favorite") val listenedDeleteFavorite: Boolean? = null,
    @SerialName("filter_remember_choice") val filterRememberChoice: Boolean? = null,
    @SerialName("only_safe_content") val onlySafeContent: Boolean? = null,
)
