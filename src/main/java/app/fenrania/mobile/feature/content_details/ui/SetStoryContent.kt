/*
 * Wraps the content, with its story swapped for the given one, in a new LoadState as
 * contentDetails. The content must be a StoryDetails; any other Titled makes the cast throw
 * ClassCastException.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.story.model.Story
import app.story.model.StoryDetails
import content.kind.Titled
import data.LoadState

internal data class SetStoryContent(
    private val content: Titled,
    private val story: Story,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(contentDetails = LoadState(
            content = (content as StoryDetails).copy(story = story)
        ))
    }
}
