package settings

import app.delivery.NotificationsChannel
import audio.DownloadAudioQuality

/** The user's account settings as the backend keeps them. */
data class AccountSettings(
    val notificationsChannels: Set<NotificationsChannel>,
    val downloadAudioQuality: DownloadAudioQuality,
    val wifiOnlyDownloads: Boolean,
    val listenedDeleteCache: Boolean,
    val listenedDeleteFavorite: Boolean,
    val downloadFavorites: Boolean,
    val useFeedFiltersForPlaylist: Boolean,
    val rememberFilterChoice: Boolean,
    val onlySafeContent: Boolean,
)
