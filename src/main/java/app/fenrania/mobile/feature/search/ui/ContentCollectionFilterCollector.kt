/*
 * Filters SizedModel values, passing each wrapped ContentCollection item downstream and silently
 * dropping any other item type.
 */
package app.fenrania.mobile.feature.search.ui

import app.banner.ui.SizedAdapter
import app.catalog.ContentCollection
import kotlinx.coroutines.flow.FlowCollector

class ContentCollectionFilterCollector(private val downstream: FlowCollector<ContentCollection>) : FlowCollector<SizedAdapter.SizedModel> {
    /**
     * Suspends until the downstream collector finishes handling a match.
     */
    override suspend fun emit(value: SizedAdapter.SizedModel) {
        (value.item as? ContentCollection)?.let { downstream.emit(it) }
    }
}
