package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsAction
import app.viewmodel.ContentDetailsViewModel

import kotlinx.coroutines.flow.FlowCollector

class ContentDetailsFragmentStateEmitter<T>(
    private val viewModel: ContentDetailsViewModel,
) : FlowCollector<T> {
    override suspend fun emit(it: T) {
        // Any value that is not a ContentDetailsAction throws ClassCastException and stops
        // collection.
        viewModel.onAction(it as ContentDetailsAction)
    }
}
