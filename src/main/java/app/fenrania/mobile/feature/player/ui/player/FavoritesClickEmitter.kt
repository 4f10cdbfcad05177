/*
 * Flow collector that ignores each emitted Unit and sends the fixed FavoritesClick action to the
 * details view model.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

class FavoritesClickEmitter(
    private val viewModel: ContentDetailsViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.onAction(PlayerAction.FavoritesClick)
    }
}
