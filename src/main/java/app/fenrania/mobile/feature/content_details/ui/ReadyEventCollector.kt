/*
 * Turns every flow emission into a DownloadDialogCancelClick action sent to the view model.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

class ReadyEventCollector<in T>(private val viewModel: ContentDetailsViewModel) : FlowCollector<T> {
        /**
         * The value is never read, so each emission, null included, sends one more cancel action.
         */
        override suspend fun emit(value: T) {
                viewModel.onAction(ContentDetailsContract.ContentDetailsAction.DownloadDialogCancelClick)
            }
    }
