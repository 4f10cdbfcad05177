/*
 * Flow collector that forwards each received EmailClick value itself, rather than a fixed action,
 * to the details view model's onAction.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

class EmailClickEmitter(
    private val viewModel: ContentDetailsViewModel,
) : FlowCollector<PlayerAction.EmailClick> {
    override suspend fun emit(value: PlayerAction.EmailClick) {
        viewModel.onAction(value)
    }
}
