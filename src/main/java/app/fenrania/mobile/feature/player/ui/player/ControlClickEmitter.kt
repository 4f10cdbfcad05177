/*
 * Forwards each PlayerControlClick collected from a flow to the view model's onAction without
 * changing it, so the class can serve as a flow collector.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Контракт: emit пробрасывает действие в ViewModel.
 */
internal class ControlClickEmitter(
	private val viewModel: ContentDetailsViewModel,
) : FlowCollector<PlayerAction.PlayerControlClick> {
	override suspend fun emit(value: PlayerAction.PlayerControlClick) {
		viewModel.onAction(value)
	}
}
