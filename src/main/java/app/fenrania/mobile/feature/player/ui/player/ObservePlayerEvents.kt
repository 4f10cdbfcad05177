/*
 * A flow that turns a player-event stream into domain states; each collect subscribes to the
 * upstream again and sends every event through the mapping collector.
 */
package app.fenrania.mobile.feature.player.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.player.event.PlayerEvent
import app.player.state.DomainState

class ObservePlayerEvents(
    private val upstream: Flow<PlayerEvent>,
    private val viewModel: PlayerViewModel,
) : Flow<DomainState> {

    override suspend fun collect(collector: FlowCollector<DomainState>) {
        upstream.collect(ObserveEventsMapper(collector, viewModel))
    }
}
