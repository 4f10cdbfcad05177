/*
 * Turns a flow of exit values into back-to-feed actions on the view model, one action for each
 * value received.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction.BackToFeedClick as ExitRequested
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsExit
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends the same exit action for every emitted exit, whatever its kind.
 */
class ContentDetailsFragmentEffectEmitter<T>(
    private val viewModel: ContentDetailsViewModel,
) : FlowCollector<T> {
    override suspend fun emit(it: T) {
        // A value that is not a ContentDetailsExit makes this cast throw ClassCastException, which
        // propagates out of collect.
        val contentDetailsExit = it as ContentDetailsExit
        // ExitRequested is an import alias for BackToFeedClick.
        viewModel.onAction(ExitRequested)
    }
}
