package app.fenrania.mobile.feature.player.ui.player

import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Зачем: эмитит событие открытия скорости воспроизведения.
 * Контракт: emit запускает PlaybackSpeedClick.
 */
internal class ProgressEmitter(
	private val viewModel: ContentDetailsViewModel,
) : FlowCollector<Unit> {
	/**
	 * The Unit payload is ignored; each emission sends one PlaybackSpeedClick action.
	 */
	override suspend fun emit(value: Unit) {
		// Duplicate emissions are not merged.
		viewModel.onAction(PlayerAction.PlaybackSpeedClick)
	}
}
