package app.account

import audio.DownloadAudioQuality

/**
 * Запрос на обновление настроек учетной записи.
 */
data class AccountSettingsUpdateRequest(

    /**
     * Качество скачиваемого аудио.
     */
    val downloadAudioQuality: DownloadAudioQuality? = null,

    /**
     * Скачивать только по Wi-Fi.
     */
    val wifiOnlyDownloads: Boolean? = null,

    /**
     * Удалять прослушанное из кэша.
     */
    val listenedDeleteCache: Boolean? = null,

    /**
     * Удалять книгу из избранного после прослушивания.
     */
    val listenedDeleteFavorite: Boolean? = null,

    /**
     * Скачивать избранное.
     */
    val downloadFavorites: Boolean? = null,

    /**
     * Запоминать выбор в фильтрах.
     */
    val rememberFilterChoice: Boolean? = null,

    /**
     * Показывать только безопасный контент.
     */
    val onlySafeContent: Boolean? = null,

    )
