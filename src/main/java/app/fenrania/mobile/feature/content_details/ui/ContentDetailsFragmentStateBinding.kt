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
suspend fun <T> ContentDetailsFragmentStateBinding(
    fragment: BaseFragment,
    flow: Flow<T>,
    viewModel: ContentDetailsViewModel,
) {
    // Only valid after the fragment's view exists; the view lifecycle owner is read once, so
    // collection is tied to this one view instance.
    val viewLifecycleOwner = fragment.getViewLifecycleOwner()
    // Cancelled when the view lifecycle drops below STARTED and restarted from the first value on
    // the next start, so a cold flow re-emits.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        ContentDetailsFragmentStateCollector(flow, viewModel)
    }
}
