/*
 * Wraps a toolbar action item flow so that each collection passes items through
 * ContentDetailsToolbarActionMapper, which turns recognised listIds into ContentDetailsAction
 * values.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps toolbar actions flow to [ContentDetailsAction] flow.
 */
class ContentDetailsToolbarActionFlow(

    private val flow: Flow<app.banner.ui.ActionAdapter.ActionItemModel>
) : Flow<ContentDetailsAction> {

    override suspend fun collect(collector: FlowCollector<ContentDetailsAction>) {
        // Items with unrecognised listIds produce nothing downstream.
        flow.collect(ContentDetailsToolbarActionMapper(collector))
    }
}
