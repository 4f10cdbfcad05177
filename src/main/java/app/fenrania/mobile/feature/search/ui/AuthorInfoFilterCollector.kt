/*
 * Filters SizedModel values, passing each wrapped AuthorInfo item to the downstream collector.
 */
package app.fenrania.mobile.feature.search.ui

import app.banner.ui.SizedAdapter
import content.kind.AuthorInfo
import kotlinx.coroutines.flow.FlowCollector

class AuthorInfoFilterCollector(private val downstream: FlowCollector<AuthorInfo>) : FlowCollector<SizedAdapter.SizedModel> {
    /**
     * A failed cast yields null, so values holding other item types emit nothing.
     */
    override suspend fun emit(value: SizedAdapter.SizedModel) {
        (value.item as? AuthorInfo)?.let { downstream.emit(it) }
    }
}
