package app.fenrania.mobile.feature.player.ui.player

import app.fenrania.mobile.framework.uikit.components.views.PlayerControls.ControlButton
import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

/**
 * Зачем: собирает события контролов.
 * Контракт: пересылает каждое значение в ViewModel.
 */
internal suspend fun controlsEventCollector(
	flow: Flow<ControlButton>,
	viewModel: ContentDetailsViewModel,
) {
	// Suspends until the flow completes or the collecting coroutine is cancelled; one emitter
	// serves every value.
	flow.collect(ControlsEventEmitter(viewModel))
}
