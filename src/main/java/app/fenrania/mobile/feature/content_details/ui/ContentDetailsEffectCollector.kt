/*
 * Turns every received button model into a DownloadDialogConfirmClick action on the view model and
 * ignores the model's contents.
 */
package app.fenrania.mobile.feature.content_details.ui

import kotlinx.coroutines.flow.FlowCollector
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction.DownloadDialogConfirmClick

class ContentDetailsEffectCollector(

    private val viewModel: ContentDetailsViewModel
) : FlowCollector<app.banner.ui.SingleButtonAdapter.SingleButtonModel> {

    override suspend fun emit(value: app.banner.ui.SingleButtonAdapter.SingleButtonModel) {
        // The same action is sent whatever the listId, so any filtering has to happen upstream.
        viewModel.onAction(DownloadDialogConfirmClick)
    }
}
