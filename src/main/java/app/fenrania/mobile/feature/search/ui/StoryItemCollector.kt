/*
 * Passes each Story wrapped in a SizedModel downstream, while values holding other item types emit
 * nothing.
 */
package app.fenrania.mobile.feature.search.ui

import app.banner.ui.SizedAdapter
import kotlinx.coroutines.flow.FlowCollector
import app.story.model.Story

class StoryItemCollector(private val downstream: FlowCollector<Story>) : FlowCollector<SizedAdapter.SizedModel> {
    override suspend fun emit(value: SizedAdapter.SizedModel) {
        (value.item as? Story)?.let { downstream.emit(it) }
    }
}
