package app.fenrania.mobile.feature.search.ui

import app.banner.ui.SizedAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.story.model.Story

/**
 * Maps a [SizedAdapter.SizedModel] flow to a [Story] flow, emitting
 * only the wrapped items that are [Story] and skipping the rest.
 */
internal class StoryItemFlow(
    private val source: Flow<SizedAdapter.SizedModel>,
) : Flow<Story> {

    /**
     * This behaves exactly like StoryFlow: it resubscribes on every collect and lets only Story
     * items through.
     */
    override suspend fun collect(collector: FlowCollector<Story>) {
        source.collect(StoryItemCollector(collector))
    }
}
