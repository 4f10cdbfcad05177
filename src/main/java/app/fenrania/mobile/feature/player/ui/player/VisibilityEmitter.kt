package app.fenrania.mobile.feature.player.ui.player

import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Зачем: эмитит событие таймера сна.
 * Контракт: emit запускает SleepTimerClick.
 */
internal class VisibilityEmitter(
	private val viewModel: ContentDetailsViewModel,
) : FlowCollector<Unit> {
	/**
	 * The Unit payload is ignored; each emission sends one SleepTimerClick action.
	 */
	override suspend fun emit(value: Unit) {
		// Duplicate emissions are not merged.
		viewModel.onAction(PlayerAction.SleepTimerClick)
	}
}
