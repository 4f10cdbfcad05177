/*
 * Forwards each seek-bar position collected from a flow to the view model's onEvent, wrapped in a
 * SeekBarUserTrackingEvent.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.fenrania.mobile.framework.uikit.components.views.SeekBar
import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

class SeekEventEmitter(
    private val viewModel: ContentDetailsViewModel
) : FlowCollector<SeekBar.SeekPosition> {

    override suspend fun emit(value: SeekBar.SeekPosition) {
        viewModel.onEvent(PlayerAction.SeekBarUserTrackingEvent(value))
    }

}
