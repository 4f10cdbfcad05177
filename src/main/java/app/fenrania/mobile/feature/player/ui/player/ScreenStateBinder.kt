/*
 * Collects PlayerState values only while the fragment's view is at least STARTED, passing the flow
 * and view model to flowCollectionHandler.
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
internal suspend fun BaseFragment.screenStateBinder(
	flow: Flow<PlayerState>,
	viewModel: ContentDetailsViewModel,
) {
	// Suspends the caller until the view lifecycle is destroyed.
	viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
		flowCollectionHandler(flow, viewModel)
	}
}
