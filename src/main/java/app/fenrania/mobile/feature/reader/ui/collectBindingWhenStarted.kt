/*
 * Forwards reader actions from a flow to the view model, collecting only while the fragment's view
 * lifecycle is at least started.
 */
package app.fenrania.mobile.feature.reader.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import kotlinx.coroutines.flow.Flow
import app.fenrania.mobile.feature.reader.ui.ReaderViewModel as ContentDetailsViewModel

internal suspend fun collectBindingWhenStarted(
    fragment: BaseFragment,
    flow: Flow<ReaderContract.ReaderAction>,
    viewModel: ContentDetailsViewModel,
) {
    // Collection is cancelled on stop and restarted on the next start; this call suspends until
    // the view lifecycle is destroyed.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { viewModel.handle(it) }
    }
}
