/*
 * Declares four streams, each wrapping its payload in LoadState: a preset list, a links config, a
 * settings item and general settings.
 */
package data.config;

import app.fenrania.presets.Preset;
import app.settings.GeneralSettings;
import app.settings.LinksConfig;
import app.settings.SettingsItem2;
import data.LoadState;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface DataSourceSet {
    Flow<LoadState<List<Preset>>> getListings();

    Flow<LoadState<LinksConfig>> getDetails();

    Flow<LoadState<SettingsItem2>> getSettings();

    Flow<LoadState<GeneralSettings>> getStates();
}
