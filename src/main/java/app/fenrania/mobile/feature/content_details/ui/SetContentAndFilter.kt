/*
 * Replaces contentDetails and filter in a single copy, so both change in one new state. A null
 * filter clears the stored filter; all other fields stay as they were.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.story.model.StoryFilterRequest
import content.kind.Titled
import data.LoadState

internal data class SetContentAndFilter(
    private val content: LoadState<Titled>,
    private val filter: StoryFilterRequest?,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(
            contentDetails = content,
            filter = filter,
        )
    }
}
