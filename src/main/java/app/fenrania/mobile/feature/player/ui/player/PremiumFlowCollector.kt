/*
 * A flow that turns a stream of load states into plain Boolean values, one for each state that has
 * data.
 */
package app.fenrania.mobile.feature.player.ui.player

import data.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PremiumFlowCollector(
    private val upstream: Flow<LoadState<Boolean>>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PremiumFilterCollector(collector))
    }
}
