/*
 * Adapts a flow of SizedModel list items into ContentDetailsAction values by collecting it through
 * ContentEventCollector, so items without a matching action are skipped.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.banner.ui.SizedAdapter.SizedModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContentEventFlow(private val flow: Flow<SizedModel>) : Flow<ContentDetailsAction> {
    override suspend fun collect(collector: FlowCollector<ContentDetailsAction>) =
        flow.collect(ContentEventCollector(collector))
}
