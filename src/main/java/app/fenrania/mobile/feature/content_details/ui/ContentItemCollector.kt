/*
 * Filters list items down to video tracks: each value is cast to SizedModel, and its item is
 * forwarded only when it is a TrackVideo.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.search.ui.item
import app.banner.ui.SizedAdapter.SizedModel
import kotlinx.coroutines.flow.FlowCollector
import track.TrackVideo

class ContentItemCollector<T>(
    private val collector: FlowCollector<TrackVideo>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as SizedModel).item.takeIf { it is TrackVideo }
            ?.let { collector.emit(it as TrackVideo) }
    }
}
