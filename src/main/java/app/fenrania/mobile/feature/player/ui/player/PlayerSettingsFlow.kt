/*
 * A flow adapter that, each time it is collected, collects the LoadState stream and emits only the
 * present values through a new PlayerSettingsCollector.
 */
package app.fenrania.mobile.feature.player.ui.player

import data.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.settings.SettingsItem2
import speed.PlaybackSpeed

class PlayerSettingsFlow(
    private val upstream: Flow<LoadState<Pair<PlaybackSpeed, SettingsItem2>>>
) : Flow<Pair<PlaybackSpeed, SettingsItem2>> {
    override suspend fun collect(collector: FlowCollector<Pair<PlaybackSpeed, SettingsItem2>>) {
        upstream.collect(PlayerSettingsCollector(collector))
    }
}
