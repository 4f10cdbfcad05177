package app.fenrania.mobile.feature.player.ui.player

import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

/**
 * Зачем: собирает события плеера.
 * Контракт: эмитит в ViewModel.
 */
internal suspend fun playbackStateCollector(
	flow: Flow<Unit>,
	viewModel: ContentDetailsViewModel,
) {
	// Suspends until the flow ends or the coroutine is cancelled.
	flow.collect(PlaybackStateEmitter(viewModel))
}
