/*
 * Exposes a SizedModel flow as a ContentCollection flow that keeps only the ContentCollection
 * items.
 */
package app.fenrania.mobile.feature.search.ui

import app.banner.ui.SizedAdapter
import app.catalog.ContentCollection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContentCollectionFlow(private val source: Flow<SizedAdapter.SizedModel>) : Flow<ContentCollection> {
    override suspend fun collect(collector: FlowCollector<ContentCollection>) {
        // Each collect starts a new collection of source with a fresh filter.
        source.collect(ContentCollectionFilterCollector(collector))
    }
}
