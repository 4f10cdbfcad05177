/*
 * Builds the settings-update DTO from a domain request, renaming downloadFavorites to
 * favoriteAddCache and rememberFilterChoice to filterRememberChoice; a null audio quality stays
 * null and is not converted.
 */
package app.fenrania.mapping

import app.account.AccountSettingsUpdateRequest
import app.fenrania.common.models.account.request.AccountSettingsUpdateRequestDto

fun AccountSettingsUpdateRequest.toUpdateRequest() =
    AccountSettingsUpdateRequestDto(
        downloadAudioQuality = downloadAudioQuality?.toAudioQualityDto(),
        wifiOnlyDownloads = wifiOnlyDownloads,
        favoriteAddCache = downloadFavorites,
        listenedDeleteCache = listenedDeleteCache,
        listenedDeleteFavorite = listenedDeleteFavorite,
        filterRememberChoice = rememberFilterChoice,
        onlySafeContent = onlySafeContent
    )
