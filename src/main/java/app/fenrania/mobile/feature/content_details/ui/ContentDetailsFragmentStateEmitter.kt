/*
 * Forwards each collected value to the view model unchanged, treating it as a
 * ContentDetailsAction.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel

import kotlinx.coroutines.flow.FlowCollector

class ContentDetailsFragmentStateEmitter<T>(
    private val viewModel: ContentDetailsViewModel,
) : FlowCollector<T> {
    override suspend fun emit(it: T) {
        // A value of any other type makes this cast throw ClassCastException, which ends
        // collection.
        viewModel.onAction(it as ContentDetailsAction)
    }
}
