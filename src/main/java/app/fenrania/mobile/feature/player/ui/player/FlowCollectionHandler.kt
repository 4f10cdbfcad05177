/*
 * Sends an ActionsMenuClick to the view model for every emitted item and ignores the item's
 * contents.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.banner.ui.ActionAdapter
import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

class FlowCollectionHandler(
    private val flow: Flow<ActionAdapter.ActionItemModel>, private val viewModel: ContentDetailsViewModel
) {
    /**
     * Runs until the flow completes, with no lifecycle gating.
     */
    suspend fun collect() = flow.collect { viewModel.onAction(PlayerAction.ActionsMenuClick) }
}
