/*
 * A state reducer: given a player state, it returns a copy whose progress mode is the one fixed at
 * construction.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.player.state.DomainState
import app.player.state.copy
import app.player.state.ProgressMode

internal class ApplyStateOption(
    private val progressMode: ProgressMode,
) : (DomainState) -> DomainState {

    override fun invoke(state: DomainState): DomainState =
        state.copy(progressMode = progressMode)
}
