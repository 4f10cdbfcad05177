/*
 * While the fragment's view is at least STARTED, turns each Unit emission of the flow into a
 * SleepTimerClick action on the view model.
 */
package app.fenrania.mobile.feature.player.ui.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

/**
 * Контракт: собирает поток с учетом lifecycle и пробрасывает в обработчик.
 */
internal suspend fun BaseFragment.visibilityBinder(
	flow: Flow<Unit>,
	viewModel: ContentDetailsViewModel,
) {
	// Restarts on every return to STARTED, so a cold flow is collected again from its start each
	// time.
	viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
		visibilityCollector(flow, viewModel)
	}
}
