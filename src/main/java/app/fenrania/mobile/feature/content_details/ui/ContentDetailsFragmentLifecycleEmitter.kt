/*
 * Maps a flow of download items onto toolbar download clicks sent to the view model.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction.ToolbarDownloadClick
import download.ui.DownloadAdapter
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each emitted download item into a toolbar download click.
 */
class ContentDetailsFragmentLifecycleEmitter<T>(
    private val viewModel: ContentDetailsViewModel,
) : FlowCollector<T> {
    override suspend fun emit(it: T) {
        // A value that is not a DownloadAdapter.DownloadItem throws ClassCastException, while
        // every item sends the same ToolbarDownloadClick whatever it contains.
        val downloadItem = it as DownloadAdapter.DownloadItem
        viewModel.onAction(ToolbarDownloadClick)
    }
}
