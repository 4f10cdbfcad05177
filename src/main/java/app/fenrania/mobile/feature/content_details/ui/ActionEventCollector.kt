/*
 * Turns every flow emission into an ErrorRefreshClick action sent to the view model.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

class ActionEventCollector<in T>(private val viewModel: ContentDetailsViewModel) : FlowCollector<T> {
        /**
         * The emitted value is ignored, so null or repeated values each trigger another refresh
         * click.
         */
        override suspend fun emit(value: T) { viewModel.onAction(ContentDetailsContract.ContentDetailsAction.ErrorRefreshClick) }
    }
