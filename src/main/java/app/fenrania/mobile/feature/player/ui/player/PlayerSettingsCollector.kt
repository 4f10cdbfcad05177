/*
 * Unwraps the speed and settings pair from each LoadState and passes it on, so downstream sees
 * only loaded values.
 */
package app.fenrania.mobile.feature.player.ui.player

import data.LoadState
import kotlinx.coroutines.flow.FlowCollector
import app.settings.SettingsItem2
import speed.PlaybackSpeed

class PlayerSettingsCollector(
    private val collector: FlowCollector<Pair<PlaybackSpeed, SettingsItem2>>
) : FlowCollector<LoadState<Pair<PlaybackSpeed, SettingsItem2>>> {
    /**
     * A loading state with no value followed by a loaded one yields a single emission.
     */
    override suspend fun emit(value: LoadState<Pair<PlaybackSpeed, SettingsItem2>>) {
        // States without a value are skipped
        value.value?.let { settings ->
            collector.emit(settings)
        }
    }
}
