package app.fenrania.mobile.feature.content_details.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps box row model flow to [ContentDetailsAction] flow.
 */
class ContentDetailsStateFlow(

    private val flow: Flow<app.banner.ui.BoxRowDelegate.BoxRowModel>
) : Flow<ContentDetailsAction> {

    /**
     * One action is emitted per upstream row, with no filtering, so counts match one to one.
     */
    override suspend fun collect(collector: FlowCollector<ContentDetailsAction>) {
        flow.collect(ContentDetailsStateMapper(collector))
    }
}
