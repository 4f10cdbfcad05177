/*
 * Narrows a stream of sized models to the AuthorInfo items they carry, re-collecting the source
 * for each collector.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.search.ui.item
import app.banner.ui.SizedAdapter
import content.kind.AuthorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedResultFlowThird(
    private val source: Flow<SizedAdapter.SizedModel>,
) : Flow<AuthorInfo> {
    override suspend fun collect(collector: FlowCollector<AuthorInfo>) {
        // Any model whose item is null or not an AuthorInfo is dropped.
        source.collect { value ->
            (value.item as? AuthorInfo)?.let { collector.emit(it) }
        }
    }
}
