/*
 * Forwards each emitted value unchanged to the view model as a ContentDetailsAction.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

class ContentStateForwardCollector<in T>(private val viewModel: ContentDetailsViewModel) : FlowCollector<T> {
        /**
         * The cast throws for null or any value that is not a ContentDetailsAction, and the
         * exception ends the collection.
         */
        override suspend fun emit(value: T) { viewModel.onAction(value as ContentDetailsContract.ContentDetailsAction) }
    }
