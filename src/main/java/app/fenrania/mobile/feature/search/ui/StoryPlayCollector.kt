/*
 * Sends a StoryPlayClick event to the view model for every Story the collector receives.
 */
package app.fenrania.mobile.feature.search.ui

import kotlinx.coroutines.flow.FlowCollector
import app.story.model.Story

class StoryPlayCollector(private val viewModel: ContentDetailsViewModel) : FlowCollector<Story> {
    override suspend fun emit(value: Story) {
        viewModel.send(SearchContract.UiEvent.StoryPlayClick(value))
    }
}
