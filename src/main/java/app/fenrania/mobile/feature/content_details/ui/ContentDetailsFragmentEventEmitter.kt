/*
 * Wraps each collected value in an ActionClick, treating it as an ActionItemModel, and hands that
 * action to the view model.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.banner.ui.ActionAdapter.ActionItemModel
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction.ActionClick
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel

import kotlinx.coroutines.flow.FlowCollector

class ContentDetailsFragmentEventEmitter<T>(
    private val viewModel: ContentDetailsViewModel,
) : FlowCollector<T> {
    override suspend fun emit(it: T) {
        // A value of any other type throws ClassCastException here, which stops the collection.
        val actionItemModel = it as ActionItemModel
        viewModel.onAction(ActionClick(actionItemModel))
    }
}
