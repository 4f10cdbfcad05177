/*
 * Replaces the related stories wholesale, including their pages and whichever uniquifier the given
 * PagedData carries, and keeps all other fields.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.pagination.PagedData
import app.story.model.Story
import app.story.model.StoryFilterRequest

internal data class SetRelatedStories(
    private val relatedStories: PagedData<Story, StoryFilterRequest>,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(relatedStories = relatedStories)
    }
}
