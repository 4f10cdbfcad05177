/*
 * Replaces playState with the given value; PlayState is an alias for
 * PlayStateObservable.AudioItemPlayState.
 */
package app.fenrania.mobile.feature.content_details.ui

import itemsource.PlayStateObservable.AudioItemPlayState as PlayState

internal data class SetPlayState(
    private val playState: PlayState,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(playState = playState)
    }
}
