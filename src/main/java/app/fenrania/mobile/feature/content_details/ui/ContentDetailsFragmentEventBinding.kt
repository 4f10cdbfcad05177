package app.fenrania.mobile.feature.content_details.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel

import kotlinx.coroutines.flow.Flow

/**
 * Forwards the values of [flow] to [viewModel] while the view lifecycle is at least STARTED.
 *
 * @param fragment BaseFragment used to access viewLifecycleOwner
 * @param flow Flow whose values are forwarded
 * @param viewModel ViewModel that receives the actions
 */
suspend fun <T> ContentDetailsFragmentEventBinding(
    fragment: BaseFragment,
    flow: Flow<T>,
    viewModel: ContentDetailsViewModel,
) {
    // Requires the fragment's view to exist; the owner read here binds collection to that one
    // view.
    val viewLifecycleOwner = fragment.getViewLifecycleOwner()
    // Collection pauses below STARTED and restarts from the beginning when the view starts again.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        ContentDetailsFragmentEventCollector(flow, viewModel)
    }
}
