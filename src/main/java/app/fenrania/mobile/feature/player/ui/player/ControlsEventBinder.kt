/*
 * Collects control-button clicks only while the fragment's view is at least STARTED, and wraps
 * each button in a PlayerControlClick before it reaches the view model.
 */
package app.fenrania.mobile.feature.player.ui.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.fenrania.mobile.framework.uikit.components.views.PlayerControls.ControlButton
import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

/**
 * Контракт: собирает поток с учетом lifecycle и пробрасывает в обработчик.
 */
internal suspend fun BaseFragment.controlsEventBinder(
	flow: Flow<ControlButton>,
	viewModel: ContentDetailsViewModel,
) {
	// Suspends until the view lifecycle is destroyed, so call this from a launched coroutine.
	viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
		controlsEventCollector(flow, viewModel)
	}
}
