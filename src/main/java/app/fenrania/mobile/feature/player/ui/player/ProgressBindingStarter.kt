/*
 * Forwards seek bar positions to the content details view model while the fragment's view is at
 * least started.
 */
package app.fenrania.mobile.feature.player.ui.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.fenrania.mobile.framework.uikit.components.views.SeekBar
import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

class ProgressBindingStarter(
    private val fragment: BaseFragment,
    private val flow: Flow<SeekBar.SeekPosition>,
    private val viewModel: ContentDetailsViewModel
) {

    suspend fun run() {
        // run suspends until the view lifecycle is destroyed; collection stops below STARTED and
        // restarts with a new emitter each time it returns.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(SeekEventEmitter(viewModel))
        }
    }

}
