/*
 * Wraps a row model flow so that each collection subscribes to the source and turns rows into
 * player actions through PlayerActionCollector.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.banner.ui.BoxRowDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayerActionFlow(
    private val source: Flow<BoxRowDelegate.BoxRowModel>
) : Flow<PlayerAction> {

    override suspend fun collect(collector: FlowCollector<PlayerAction>) {
        source.collect(PlayerActionCollector(collector))
    }

}
