package app.fenrania.mobile.feature.search.ui

import app.banner.ui.SizedAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.story.model.Story

/**
 * Maps a [SizedAdapter.SizedModel] flow to a [Story] flow, emitting
 * only the wrapped items that are [Story] and skipping the rest.
 */
internal class StoryFlow(
    private val source: Flow<SizedAdapter.SizedModel>,
) : Flow<Story> {

    /**
     * Each collection re-subscribes to the source; only Story items pass, still in their original
     * order.
     */
    override suspend fun collect(collector: FlowCollector<Story>) {
        source.collect(StoryFilterCollector(collector))
    }
}
