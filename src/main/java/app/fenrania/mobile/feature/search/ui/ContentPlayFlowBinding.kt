package app.fenrania.mobile.feature.search.ui

import app.catalog.ContentCollection
import kotlinx.coroutines.flow.Flow

/**
 * Inner flow collector for the Content Play binding pipeline.
 *
 * Collects the incoming source stream and sends each value to the view model
 * as a [SearchContract.UiEvent.ContentCollectionPlayClick].
 */
suspend inline fun ContentPlayFlowBinding(
    source: Flow<ContentCollection>,
    viewModel: ContentDetailsViewModel,
) {
    // This suspends until the source completes; a source that never ends keeps the call alive
    // until the lifecycle cancels it.
    source.collect(ContentPlayCollector(viewModel))
}
