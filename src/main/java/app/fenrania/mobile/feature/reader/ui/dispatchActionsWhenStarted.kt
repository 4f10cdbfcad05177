/*
 * Sends each reader action from the flow to the view model while the fragment's view lifecycle is
 * started or resumed.
 */
package app.fenrania.mobile.feature.reader.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import kotlinx.coroutines.flow.Flow
import app.fenrania.mobile.feature.reader.ui.ReaderViewModel as ContentDetailsViewModel

internal suspend fun dispatchActionsWhenStarted(
    fragment: BaseFragment,
    flow: Flow<ReaderContract.ReaderAction>,
    viewModel: ContentDetailsViewModel,
) {
    // Each return to STARTED begins a fresh collect, so a cold flow is collected again from its
    // beginning.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { viewModel.handle(it) }
    }
}
