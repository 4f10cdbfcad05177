/*
 * A cold flow: on each collect it collects the position stream and maps every position to a
 * DomainState through a fresh PlayerProgressCollector.
 */
package app.fenrania.mobile.feature.player.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.player.global.GlobalPlayer
import state.DomainState

class PlayerProgressFlow(
    private val upstream: Flow<GlobalPlayer.PlaybackPosition>,
    private val viewModel: PlayerViewModel
) : Flow<DomainState> {
    override suspend fun collect(collector: FlowCollector<DomainState>) {
        upstream.collect(PlayerProgressCollector(collector, viewModel))
    }
}
