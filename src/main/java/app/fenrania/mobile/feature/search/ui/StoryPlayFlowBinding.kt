package app.fenrania.mobile.feature.search.ui

import kotlinx.coroutines.flow.Flow
import app.story.model.Story

/**
 * Inner flow collector for the Story Play binding pipeline.
 *
 * Collects the incoming [Story] stream and sends each value to the view model
 * as a [SearchContract.UiEvent.StoryPlayClick].
 */
suspend inline fun StoryPlayFlowBinding(
    flow: Flow<Story>,
    viewModel: ContentDetailsViewModel,
) {
    // A new collector is built per collection, so each restart gets its own instance; this only
    // returns when the flow completes.
    flow.collect(StoryPlayCollector(viewModel))
}
