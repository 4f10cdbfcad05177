/*
 * A suspending function value that hands each domain state to the view model's setState.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.player.state.DomainState

internal class SetStateAdapter(
    private val viewModel: PlayerViewModel,
) : suspend (DomainState) -> Unit {

    override suspend fun invoke(state: DomainState) {
        viewModel.setState(state)
    }
}
