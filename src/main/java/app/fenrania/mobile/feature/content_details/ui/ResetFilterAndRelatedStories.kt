/*
 * Sets a non-null filter and replaces the related stories with empty PagedData that dedupes
 * through ListUniqueStories. Pages loaded under the previous filter are dropped; every other state
 * field is kept.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.pagination.PagedData
import app.story.model.StoryFilterRequest

internal data class ResetFilterAndRelatedStories(
    private val filter: StoryFilterRequest,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(
            filter = filter,
            relatedStories = PagedData(
                pages = emptyList(),
                uniquifier = ListUniqueStories
            ),
        )
    }
}
