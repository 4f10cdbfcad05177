/*
 * Collects the flow while the fragment's view lifecycle is at least STARTED and hands each
 * emission to an EventEmitterG built from the view model.
 */
package app.fenrania.mobile.feature.player.ui.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

class LifecycleFlowStarter(
    private val fragment: BaseFragment, private val flow: Flow<Unit>, private val viewModel: ContentDetailsViewModel
) {
    /**
     * Suspends until the view lifecycle is destroyed.
     */
    suspend fun start() = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect(EventEmitterG(viewModel))
    }
}
