/*
 * Wraps each menu action from the flow in a more-menu click action and hands it to the view model
 * while the fragment's view is started.
 */
package app.fenrania.mobile.feature.reader.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import kotlinx.coroutines.flow.Flow
import app.fenrania.mobile.feature.reader.ui.ReaderViewModel as ContentDetailsViewModel

internal suspend fun dispatchMenuActionsWhenStarted(
    fragment: BaseFragment,
    flow: Flow<ReaderContract.ReaderMenuAction>,
    viewModel: ContentDetailsViewModel,
) {
    // Nothing is dispatched while stopped, and this call returns only once the view lifecycle is
    // destroyed.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect {
            viewModel.handle(
                ReaderContract.ReaderAction.MoreMenuActionClick(it)
            )
        }
    }
}
