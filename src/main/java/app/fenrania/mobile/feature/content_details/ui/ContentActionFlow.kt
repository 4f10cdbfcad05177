/*
 * Adapts a flow of ClickData into a flow of ContentDetailsAction by collecting the source through
 * a ContentActionCollector that wraps the downstream collector.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.text.ClickData

class ContentActionFlow(private val flow: Flow<ClickData>) : Flow<ContentDetailsAction> {
    override suspend fun collect(collector: FlowCollector<ContentDetailsAction>) =
        flow.collect(ContentActionCollector(collector))
}
