/*
 * Wraps a click data flow so that each collection subscribes to the source and passes it through
 * EmailCollector, yielding only email clicks.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.text.ClickData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmailFlow(
    private val source: Flow<ClickData>
) : Flow<PlayerAction.EmailClick> {

    override suspend fun collect(collector: FlowCollector<PlayerAction.EmailClick>) {
        source.collect(EmailCollector(collector))
    }

}
