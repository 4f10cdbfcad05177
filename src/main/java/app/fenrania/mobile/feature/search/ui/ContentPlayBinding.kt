package app.fenrania.mobile.feature.search.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.catalog.ContentCollection
import kotlinx.coroutines.flow.Flow

/**
 * Lifecycle-aware binding for the Content Play pipeline.
 *
 * While the fragment's view lifecycle is at least STARTED, runs the inner
 * flow collector that forwards [source] values to [viewModel].
 */
suspend inline fun BaseFragment.ContentPlayBinding(
    source: Flow<ContentCollection>,
    viewModel: ContentDetailsViewModel,
) {
    // Collection is tied to the view lifecycle rather than the fragment lifecycle, so it stops
    // once the view is torn down, even if the fragment itself survives.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // When the lifecycle block is cancelled, the inner collect call is cancelled along with
        // it.
        ContentPlayFlowBinding(source, viewModel)
    }
}
