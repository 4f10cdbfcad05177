package app.fenrania.mobile.feature.content_details.ui

import player.Player.PlayState

/**
 * Reducer that replaces the current play state and leaves other fields untouched.
 */
private data class SetPlayState(
    private val playState: PlayState,
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(playState = playState)
    }
}
