/*
 * A flow that passes upstream ticks through the filter collector, so collectors see ticks only
 * while progress is being observed.
 */
package app.fenrania.mobile.feature.player.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePlayerProgressFiltered(
    private val upstream: Flow<Unit>,
    private val viewModel: PlayerViewModel,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(FilterProgressCollector(collector, viewModel))
    }
}
