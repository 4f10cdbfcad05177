/*
 * Passes on only the single button models whose listId is the delete-cache confirm id, and drops
 * every other value.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.banner.ui.SingleButtonAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only delete cache dialog confirm single button models.
 */
class ContentDetailsConfirmCacheFilter<T>(

    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every value must be a SingleButtonModel, because the cast throws for any other type.
        if ((value as SingleButtonAdapter.SingleButtonModel).listId == "DELETE_CACHE_CONFIRM_BUTTON_ITEM_ID") {
            collector.emit(value)
        }
    }
}
