package app.fenrania.mobile.feature.player.ui.player

import app.fenrania.mobile.framework.uikit.components.views.PlayerControls.ControlButton
import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Зачем: эмитит клики по контролам в ViewModel.
 * Контракт: маппит ControlButton в PlayerAction.
 */
internal class ControlsEventEmitter(
	private val viewModel: ContentDetailsViewModel,
) : FlowCollector<ControlButton> {
	/**
	 * Called once per clicked button, in order; the next value waits until onAction returns.
	 */
	override suspend fun emit(value: ControlButton) {
		// Every button is wrapped unchanged; no filtering or de-duplication happens here.
		viewModel.onAction(PlayerAction.PlayerControlClick(value))
	}
}
