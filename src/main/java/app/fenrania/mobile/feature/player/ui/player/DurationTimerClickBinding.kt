/*
 * Turns each Unit click from a flow into a duration-timer action on the details view model,
 * collecting only while the fragment's view is started.
 */
package app.fenrania.mobile.feature.player.ui.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

suspend fun BaseFragment.collectDurationTimerClicks(
    flow: Flow<Unit>,
    viewModel: ContentDetailsViewModel,
) {
    // Suspends until the view lifecycle is destroyed, restarting collection each time the view
    // re-enters STARTED.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect(
            DurationTimerClickEmitter(
                viewModel = viewModel,
            ),
        )
    }
}
