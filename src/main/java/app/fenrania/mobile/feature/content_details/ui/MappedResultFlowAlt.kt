/*
 * Filters a stream of sized models down to the TrackAudio items they carry, collecting the source
 * anew for each collector.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.search.ui.item
import app.banner.ui.SizedAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import track.TrackAudio

private class MappedResultFlowAlt(
    private val source: Flow<SizedAdapter.SizedModel>,
) : Flow<TrackAudio> {
    override suspend fun collect(collector: FlowCollector<TrackAudio>) {
        // Models whose item is null or not a TrackAudio are skipped.
        source.collect { value ->
            (value.item as? TrackAudio)?.let { collector.emit(it) }
        }
    }
}
