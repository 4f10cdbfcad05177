/*
 * Adapts GeneralSettingsRepository to DataSourceSet by forwarding each getter to one observe
 * stream: listings to reader presets, details to links config, settings to player settings and
 * states to general settings. The flows are returned unchanged.
 */
package app.settings.impl

import app.fenrania.presets.Preset
import app.settings.GeneralSettings
import app.settings.LinksConfig
import app.settings.SettingsItem2
import data.LoadState
import data.config.DataSourceSet
import kotlinx.coroutines.flow.Flow
import settings.repository.GeneralSettingsRepository

class SettingsRepositoryImpl(
    private val settingsRepository: GeneralSettingsRepository
) : DataSourceSet {
    override fun getListings(): Flow<LoadState<List<Preset>>> = settingsRepository.observeReaderPresets()
    override fun getDetails(): Flow<LoadState<LinksConfig>> = settingsRepository.observeLinksConfig()
    override fun getSettings(): Flow<LoadState<SettingsItem2>> = settingsRepository.observePlayerSettings()
    override fun getStates(): Flow<LoadState<GeneralSettings>> = settingsRepository.observeGeneralSettings()
}
