/*
 * Gates a stream of progress ticks on the view model's observing flag, forwarding or dropping each
 * tick as it arrives.
 */
package app.fenrania.mobile.feature.player.ui.player

import kotlinx.coroutines.flow.FlowCollector

class FilterProgressCollector(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: PlayerViewModel,
) : FlowCollector<Unit> {

    // Ticks pass only while progress is being observed.
    override suspend fun emit(value: Unit) {
        // The flag is checked on every tick, and a dropped tick is never replayed.
        if (viewModel.isObservingProgress.get()) {
            downstream.emit(value)
        }
    }
}
