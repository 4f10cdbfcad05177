/*
 * Replaces only the contentDetails load state, leaving the filter, related stories and every other
 * field untouched.
 */
package app.fenrania.mobile.feature.content_details.ui

import content.kind.Titled
import data.LoadState

internal data class SetContentDetails(
    private val content: LoadState<Titled>,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(contentDetails = content)
    }
}
