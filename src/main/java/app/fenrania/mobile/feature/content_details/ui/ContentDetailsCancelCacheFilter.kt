/*
 * Passes on only the single button models whose listId is the delete-cache cancel id, and drops
 * every other value.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.banner.ui.SingleButtonAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only delete cache dialog cancel single button models.
 */
class ContentDetailsCancelCacheFilter<T>(

    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every value must be a SingleButtonModel, because the cast throws for any other type.
        if ((value as SingleButtonAdapter.SingleButtonModel).listId == "DELETE_CACHE_CANCEL_BUTTON_ITEM_ID") {
            collector.emit(value)
        }
    }
}
