/*
 * Retrofit interface of three suspending GETs for the general settings and the reader and player
 * premium presets; each returns its DTO directly, so a failed call throws instead of returning a
 * Result.
 */
package api

import app.fenrania.common.models.settings.GeneralSettingsDto
import app.fenrania.common.models.settings.player.PlayerPremiumSettingsPresetsDto
import app.fenrania.common.models.settings.reader.ReaderPremiumSettingsPresetsDto
import retrofit2.http.GET

/** The backend's app-wide settings. */
interface SettingsService {
    @GET("common/settings")
    suspend fun getSettings(): GeneralSettingsDto

    @GET("common/settings/reader/presets")
    suspend fun getReaderPresets(): ReaderPremiumSettingsPresetsDto

    @GET("common/settings/player/presets")
    suspend fun getPlayerPresets(): PlayerPremiumSettingsPresetsDto
}
