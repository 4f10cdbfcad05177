/*
 * Swaps a single story inside the related-stories paged data, leaving the rest of the state
 * unchanged. It passes the new story and a SameStoryId matcher to replaceItem, so the entry that
 * shares its id is the one replaced.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.story.model.Story

internal data class ReplaceRelatedStory(
    private val story: Story,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        val relatedStories = state.relatedStories
        return state.copy(relatedStories = relatedStories.replaceItem(
            item = story,
            predicate = SameStoryId(story)
        ))
    }
}
