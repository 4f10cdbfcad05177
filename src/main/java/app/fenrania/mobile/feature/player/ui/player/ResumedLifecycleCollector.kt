/*
 * Sends a PremiumCtaClick to the view model for each flow emission while the view lifecycle is at
 * least STARTED.
 */
package app.fenrania.mobile.feature.player.ui.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

class ResumedLifecycleCollector(
    private val fragment: BaseFragment, private val flow: Flow<Unit>, private val viewModel: ContentDetailsViewModel
) {
    /**
     * Below STARTED the collecting coroutine is cancelled and then relaunched when the lifecycle
     * returns; the call returns once the view is destroyed.
     */
    suspend fun start() = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { viewModel.onAction(PlayerAction.PremiumCtaClick) }
    }
}
