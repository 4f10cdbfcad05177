/*
 * Flow collector that passes each PlayerAction unchanged to the details view model's onAction
 * handler.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

class ActionEmitter(
    private val viewModel: ContentDetailsViewModel,
) : FlowCollector<PlayerAction> {
    override suspend fun emit(value: PlayerAction) {
        viewModel.onAction(value)
    }
}
