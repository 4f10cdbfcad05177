/*
 * Turns each Int from the flow into a rating-changed action for the view model, collecting only
 * while the fragment's view is started.
 */
package app.fenrania.mobile.feature.reader.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import kotlinx.coroutines.flow.Flow
import app.fenrania.mobile.feature.reader.ui.ReaderViewModel as ContentDetailsViewModel

internal suspend fun dispatchRatingsWhenStarted(
    fragment: BaseFragment,
    flow: Flow<Int>,
    viewModel: ContentDetailsViewModel,
) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect {
            // The rating is passed through as is, with no range check at this point.
            viewModel.handle(ReaderContract.ReaderAction.ReaderRatingChanged(it))
        }
    }
}
