/*
 * A state reducer that sets the player state's list of selectable playback speeds to the list
 * given at construction.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.player.state.DomainState
import app.player.state.Selectable

internal class SetPlaybackSpeeds(
    private val playbackSpeeds: List<Selectable<Double>>,
) : (DomainState) -> DomainState {

    override fun invoke(state: DomainState): DomainState =
        state.copy(playbackSpeeds = playbackSpeeds)
}
