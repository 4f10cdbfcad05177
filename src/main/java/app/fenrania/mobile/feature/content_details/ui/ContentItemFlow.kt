/*
 * Exposes only the TrackVideo items of a SizedModel flow, handing the filtering to
 * ContentItemCollector on each collection.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.banner.ui.SizedAdapter.SizedModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import track.TrackVideo

class ContentItemFlow(private val flow: Flow<SizedModel>) : Flow<TrackVideo> {
    override suspend fun collect(collector: FlowCollector<TrackVideo>) =
        flow.collect(ContentItemCollector(collector))
}
