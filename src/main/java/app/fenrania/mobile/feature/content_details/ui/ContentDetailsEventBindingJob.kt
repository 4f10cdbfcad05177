/*
 * Ties button-event collection to the fragment's view lifecycle. Each time the view reaches
 * STARTED, events are forwarded to the view model as download-confirm actions, and collection is
 * cancelled when the view stops.
 */
package app.fenrania.mobile.feature.content_details.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class ContentDetailsEventBindingJob(

    private val fragment: app.fenrania.mobile.framework.arch.fragment.BaseFragment,
    private val events: Flow<app.banner.ui.SingleButtonAdapter.SingleButtonModel>,
    private val viewModel: ContentDetailsViewModel
) {

    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            // A new job is built on every restart, so events are collected again from the start of
            // the flow.
            ContentDetailsEffectCollectJob(
                effects = events,
                viewModel = viewModel
            ).invoke()
        }
    }
}
