/*
 * Sets a filter, which may be null, and resets the related stories to empty PagedData deduped by
 * UniqueStories. This discards pages that were loaded for the old filter.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.pagination.PagedData
import app.story.model.StoryFilterRequest

internal data class SetFilterAndRelatedStories(
    private val filter: StoryFilterRequest?,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(
            filter = filter,
            relatedStories = PagedData(
                pages = emptyList(),
                uniquifier = UniqueStories,
            ),
        )
    }
}
