package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsAction.ExitRequested
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsExit
import app.viewmodel.ContentDetailsViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends the same exit action for every emitted exit, whatever its kind.
 */
class ContentDetailsFragmentEffectEmitter<T>(
    private val viewModel: ContentDetailsViewModel,
) : FlowCollector<T> {
    override suspend fun emit(it: T) {
        // Only a ContentDetailsExit passes this cast; the kind of exit is not used, so all exits
        // look the same downstream.
        val contentDetailsExit = it as ContentDetailsExit
        viewModel.onAction(ExitRequested)
    }
}
