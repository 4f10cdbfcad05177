/*
 * A flow that, when collected, maps each playlist from upstream into a DomainState through a new
 * PlaylistCollector.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.audio.AudioPlaylist
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import state.DomainState

class PlaylistFlow(
    private val upstream: Flow<AudioPlaylist>,
    private val viewModel: PlayerViewModel
) : Flow<DomainState> {
    override suspend fun collect(collector: FlowCollector<DomainState>) {
        upstream.collect(PlaylistCollector(collector, viewModel))
    }
}
