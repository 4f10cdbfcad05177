/*
 * Routes each String from the flow to the view model as a bottom-tab click action while the
 * fragment's view lifecycle is at least started.
 */
package app.fenrania.mobile.feature.reader.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import kotlinx.coroutines.flow.Flow
import app.fenrania.mobile.feature.reader.ui.ReaderViewModel as ContentDetailsViewModel

internal suspend fun dispatchTabClicksWhenStarted(
    fragment: BaseFragment,
    flow: Flow<String>,
    viewModel: ContentDetailsViewModel,
) {
    // Stopping cancels the collect, so values a hot flow emits while stopped are missed here
    // unless the flow replays them.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect {
            viewModel.handle(
                ReaderContract.ReaderAction.BottomTabActionClick(
                    it
                )
            )
        }
    }
}
