/*
 * Forwards every emission of the flow to the view model as a CollapseClick action.
 */
package app.fenrania.mobile.feature.player.ui.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

class CreatedLifecycleCollector(
    private val fragment: BaseFragment, private val flow: Flow<Unit>, private val viewModel: ContentDetailsViewModel
) {
    /**
     * Collection stops when the view lifecycle drops below STARTED and restarts when it returns;
     * this call suspends until the view lifecycle is destroyed.
     */
    suspend fun start() = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { viewModel.onAction(PlayerAction.CollapseClick) }
    }
}
