/*
 * Forwards every value from the given flow to the view model as a HeaderOptionsClick action, but
 * only while the fragment's view lifecycle is at least STARTED.
 */
package app.fenrania.mobile.feature.content_details.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import kotlinx.coroutines.flow.Flow
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel

/**
 * Suspends until the view lifecycle is destroyed, cancelling collection below STARTED and
 * restarting it from scratch on each return.
 */
suspend fun OptionFlowBinder(
    fragment: BaseFragment,
    flow: Flow<Unit>,
    viewModel: ContentDetailsViewModel
): Unit = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    flow.collect { viewModel.onAction(ContentDetailsAction.HeaderOptionsClick) }
}
