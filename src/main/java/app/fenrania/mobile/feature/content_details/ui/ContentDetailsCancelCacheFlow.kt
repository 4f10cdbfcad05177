/*
 * Wraps a button model flow so that each collection runs the upstream through
 * ContentDetailsCancelCacheFilter, and only cancel-button models reach the collector.
 */
package app.fenrania.mobile.feature.content_details.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters only delete cache dialog cancel single button models.
 */
class ContentDetailsCancelCacheFlow(

    private val flow: Flow<app.banner.ui.SingleButtonAdapter.SingleButtonModel>
) : Flow<app.banner.ui.SingleButtonAdapter.SingleButtonModel> {

    override suspend fun collect(collector: FlowCollector<app.banner.ui.SingleButtonAdapter.SingleButtonModel>) {
        // Each collect call wraps its collector in a new filter, so separate collections share
        // nothing.
        flow.collect(ContentDetailsCancelCacheFilter(collector))
    }
}
