/*
 * Turns each collected ContentCollection into a play-click event sent to the view model.
 */
package app.fenrania.mobile.feature.search.ui

import app.catalog.ContentCollection
import kotlinx.coroutines.flow.FlowCollector

class ContentPlayCollector(private val viewModel: ContentDetailsViewModel) : FlowCollector<ContentCollection> {
    override suspend fun emit(value: ContentCollection) {
        // Sends one event per emitted value and does not filter out duplicates.
        viewModel.send(SearchContract.UiEvent.ContentCollectionPlayClick(value))
    }
}
