/*
 * A collector that maps each player event to a domain state through the view model and forwards
 * the states downstream in arrival order.
 */
package app.fenrania.mobile.feature.player.ui.player

import kotlinx.coroutines.flow.FlowCollector
import app.player.event.PlayerEvent
import app.player.state.DomainState

class ObserveEventsMapper(
    private val downstream: FlowCollector<DomainState>,
    private val viewModel: PlayerViewModel,
) : FlowCollector<PlayerEvent> {

    override suspend fun emit(value: PlayerEvent) {
        downstream.emit(viewModel.mapPlayerEvent(value))
    }
}
