/*
 * Collects the flow into the view model only while the fragment's view lifecycle is at least
 * STARTED.
 */
package app.fenrania.mobile.feature.content_details.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel

import kotlinx.coroutines.flow.Flow

suspend fun <T> ContentDetailsFragmentLifecycleBinding(
    fragment: BaseFragment,
    flow: Flow<T>,
    viewModel: ContentDetailsViewModel,
) {
    val viewLifecycleOwner = fragment.getViewLifecycleOwner()
    // repeatOnLifecycle cancels the collector when the lifecycle drops below STARTED and restarts
    // it on return, suspending until the lifecycle is destroyed.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        ContentDetailsFragmentLifecycleCollector(flow, viewModel)
    }
}
