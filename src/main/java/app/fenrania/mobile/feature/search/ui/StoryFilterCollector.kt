/*
 * Filters SizedModel values, passing each wrapped Story item to the downstream collector and
 * skipping other item types.
 */
package app.fenrania.mobile.feature.search.ui

import app.banner.ui.SizedAdapter
import kotlinx.coroutines.flow.FlowCollector
import app.story.model.Story

class StoryFilterCollector(private val downstream: FlowCollector<Story>) : FlowCollector<SizedAdapter.SizedModel> {
    override suspend fun emit(value: SizedAdapter.SizedModel) {
        (value.item as? Story)?.let { downstream.emit(it) }
    }
}
