/*
 * Wraps a Unit flow so that each collection subscribes to the source and maps every signal to a
 * control click through ControlClickCollector.
 */
package app.fenrania.mobile.feature.player.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ControlClickFlow(
    private val source: Flow<Unit>
) : Flow<PlayerAction.PlayerControlClick> {

    override suspend fun collect(collector: FlowCollector<PlayerAction.PlayerControlClick>) {
        source.collect(ControlClickCollector(collector))
    }

}
