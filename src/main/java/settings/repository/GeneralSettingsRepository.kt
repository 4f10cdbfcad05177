/*
 * Wraps backend settings calls in cold flows of load states. Each collection emits a loading
 * state, then either the mapped content or the caught error.
 */
package settings.repository

import api.SettingsService
import app.fenrania.mapping2.toGeneralSettings
import app.fenrania.mapping2.toLinksSettings
import app.fenrania.mapping2.toReaderPresets
import app.settings.SettingsItem2
import data.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Loads the app-wide settings from the backend; each flow loads once per collection. */
class GeneralSettingsRepository(private val service: SettingsService) {
    /**
     * Nothing is shared between collections; each collector triggers its own request.
     */
    private fun <T> load(block: suspend () -> T): Flow<LoadState<T>> = flow {
        emit(LoadState(isLoading = true))
        // Any Throwable from the request or the mapping becomes an error state, so the flow itself
        // completes after exactly two emissions.
        emit(runCatching { block() }.fold({ LoadState(content = it) }, { LoadState(error = it) }))
    }

    /**
     * The general and links flows both call getSettings, so collecting both makes two requests.
     */
    fun observeGeneralSettings() = load { service.getSettings().toGeneralSettings() }
    fun observeLinksConfig() = load { service.getSettings().links.toLinksSettings() }
    fun observeReaderPresets() = load { service.getReaderPresets().toReaderPresets() }
    fun observePlayerSettings() = load { SettingsItem2(service.getPlayerPresets().speeds) }
}
