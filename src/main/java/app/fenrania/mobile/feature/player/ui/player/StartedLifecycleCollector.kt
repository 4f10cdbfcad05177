/*
 * Sends a RatingClick to the view model for each emission of the flow.
 */
package app.fenrania.mobile.feature.player.ui.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

class StartedLifecycleCollector(
    private val fragment: BaseFragment, private val flow: Flow<Unit>, private val viewModel: ContentDetailsViewModel
) {
    /**
     * Collection runs only while the view lifecycle is at least STARTED and restarts after each
     * stop, until the view is destroyed.
     */
    suspend fun start() = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { viewModel.onAction(PlayerAction.RatingClick) }
    }
}
