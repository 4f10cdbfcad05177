package app.fenrania.mobile.feature.content_details.ui

import app.banner.ui.FullscreenStateAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only fullscreen state models with the list id "LIST_ID_GENERAL_ERROR".
 */
class ContentDetailsGeneralErrorFilter<T>(

    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any other type; items with any other list id are
        // dropped silently.
        if ((value as FullscreenStateAdapter.Model).listId == "LIST_ID_GENERAL_ERROR") {
            collector.emit(value)
        }
    }
}
