/*
 * Replaces storiesLayout with the result of toggle() on the incoming state's layout.
 */
package app.fenrania.mobile.feature.content_details.ui

internal data object UpdateStoriesLayout : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(storiesLayout = state.storiesLayout.toggle())
    }
}
