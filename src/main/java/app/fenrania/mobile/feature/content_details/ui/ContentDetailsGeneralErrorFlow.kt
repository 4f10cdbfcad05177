/*
 * Wraps a fullscreen state model flow so that each collection runs through
 * ContentDetailsGeneralErrorFilter and passes on only models with the general-error listId.
 */
package app.fenrania.mobile.feature.content_details.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters only fullscreen state models with the list id "LIST_ID_GENERAL_ERROR".
 */
class ContentDetailsGeneralErrorFlow(

    private val flow: Flow<app.banner.ui.FullscreenStateAdapter.Model>
) : Flow<app.banner.ui.FullscreenStateAdapter.Model> {

    override suspend fun collect(collector: FlowCollector<app.banner.ui.FullscreenStateAdapter.Model>) {
        // Non-matching upstream values are dropped rather than failing the collection.
        flow.collect(ContentDetailsGeneralErrorFilter(collector))
    }
}
