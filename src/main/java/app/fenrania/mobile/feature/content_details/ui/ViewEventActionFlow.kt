/*
 * Adapts a flow of ClickData into ContentDetailsAction values by collecting it through
 * ViewEventActionCollector, so clicks without a matching action are skipped.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.text.ClickData

class ViewEventActionFlow(private val flow: Flow<ClickData>) : Flow<ContentDetailsAction> {
    override suspend fun collect(collector: FlowCollector<ContentDetailsAction>) =
        flow.collect(ViewEventActionCollector(collector))
}
