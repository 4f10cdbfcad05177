package app.fenrania.mobile.feature.search.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import kotlinx.coroutines.flow.Flow
import app.viewmodel.ContentDetailsViewModel

/**
 * Lifecycle-aware binding for the Search result pipeline.
 *
 * While the fragment's view lifecycle is at least STARTED, runs the inner
 * flow collector that forwards [source] values to [viewModel].
 */
suspend inline fun BaseFragment.ResultBinding(
    source: Flow<Any>,
    viewModel: ContentDetailsViewModel,
) {
    // Collection is cancelled when the view drops below STARTED and restarts from scratch on the
    // next start, so a cold source is re-collected each time.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // ResultFlowCollector's body is not shown here; only its call inside the lifecycle block
        // is.
        ResultFlowCollector(source, viewModel)
    }
}
