/*
 * Runs ready-event collection only while the fragment's view is at least STARTED, and starts it
 * again each time the view returns to that state.
 */
package app.fenrania.mobile.feature.content_details.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class ContentDetailsBindingJob(

    private val fragment: app.fenrania.mobile.framework.arch.fragment.BaseFragment,
    private val readyEvents: Flow<Unit>,
    private val viewModel: ContentDetailsViewModel
) {

    suspend operator fun invoke() {
        // repeatOnLifecycle suspends until the view lifecycle is destroyed and cancels the block
        // whenever the view drops below STARTED.
        fragment.viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            ReadyEventCollectingCoroutine(readyEvents, viewModel)
        }
    }
}
