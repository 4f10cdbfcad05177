/*
 * Sends each collected value to the view model as a RatingChanged action.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import kotlinx.coroutines.flow.FlowCollector
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel

internal class PageIndexForwarder<T>(
    private val viewModel: ContentDetailsViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value must be an Int; any other type throws ClassCastException and stops the
        // collecting flow.
        viewModel.onAction(ContentDetailsAction.RatingChanged(value as Int))
    }
}
