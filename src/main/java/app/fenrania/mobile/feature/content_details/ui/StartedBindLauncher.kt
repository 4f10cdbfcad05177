/*
 * Forwards each action from the flow to the view model's onAction while the fragment's view
 * lifecycle is at least STARTED.
 */
package app.fenrania.mobile.feature.content_details.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

private suspend fun startedBindLauncher(
    fragment: BaseFragment, flow: Flow<ContentDetailsContract.ContentDetailsAction>,
    viewModel: ContentDetailsViewModel
) {
    with(fragment) {
        // Collection is cancelled below STARTED and restarted on return, and this call suspends
        // until that lifecycle is destroyed.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect {
                viewModel.onAction(it)
            }
        }
    }
}
