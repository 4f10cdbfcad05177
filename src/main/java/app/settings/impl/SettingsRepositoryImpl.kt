package app.settings.impl

import app.fenrania.presets.Preset
import app.settings.GeneralSettings
import app.settings.LinksConfig
import app.settings.PlayerSettings
import data.LoadState
import data.config.DataSourceSet
import kotlinx.coroutines.flow.Flow
import settings.repository.GeneralSettingsRepository

/**
 * Adapts GeneralSettingsRepository to DataSourceSet. Each getter calls the repository on every
 * access, so callers should keep the returned stream rather than read the property repeatedly.
 */
class SettingsRepositoryImpl(
    private val settingsRepository: GeneralSettingsRepository
) : DataSourceSet {
    override val listings: Flow<LoadState<List<Preset>>>
        get() = settingsRepository.observeReaderPresets()
    override val details: Flow<LoadState<LinksConfig>>
        get() = settingsRepository.observeLinksConfig()
    override val settings: Flow<LoadState<PlayerSettings>>
        get() = settingsRepository.observePlayerSettings()
    override val states: Flow<LoadState<GeneralSettings>>
        get() = settingsRepository.observeGeneralSettings()
}
