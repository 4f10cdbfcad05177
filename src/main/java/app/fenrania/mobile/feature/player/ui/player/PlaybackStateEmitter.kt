package app.fenrania.mobile.feature.player.ui.player

import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Зачем: эмитит событие запуска загрузки.
 * Контракт: emit запускает DownloadClick.
 */
internal class PlaybackStateEmitter(
	private val viewModel: ContentDetailsViewModel,
) : FlowCollector<Unit> {
	/**
	 * The Unit payload carries nothing; each emission produces exactly one DownloadClick action.
	 */
	override suspend fun emit(value: Unit) {
		// Repeated emissions send repeated actions.
		viewModel.onAction(PlayerAction.DownloadClick)
	}
}
