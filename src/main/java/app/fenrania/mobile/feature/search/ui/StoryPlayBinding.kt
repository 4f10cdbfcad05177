package app.fenrania.mobile.feature.search.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import kotlinx.coroutines.flow.Flow
import app.story.model.Story

/**
 * Lifecycle-aware binding for the Story Play pipeline.
 *
 * While the fragment's view lifecycle is at least STARTED, runs the inner
 * flow collector that forwards [flow] values to [viewModel].
 */
suspend inline fun BaseFragment.StoryPlayBinding(
    flow: Flow<Story>,
    viewModel: ContentDetailsViewModel,
) {
    // Leaving STARTED cancels the collection, and returning to it starts a fresh one, so any Story
    // emitted while stopped never reaches the view model.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // This suspends until the flow completes or the lifecycle block is cancelled.
        StoryPlayFlowBinding(flow, viewModel)
    }
}
