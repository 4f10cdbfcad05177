/*
 * Turns each bare Unit signal into a player control click and passes it to the wrapped downstream
 * collector.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.fenrania.mobile.framework.uikit.components.views.PlayerControls
import kotlinx.coroutines.flow.FlowCollector

class ControlClickCollector(
    private val collector: FlowCollector<PlayerAction.PlayerControlClick>
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // The state sent is always PLAY, whatever produced the signal.
        collector.emit(PlayerAction.PlayerControlClick(PlayerControls.ControlsState.PLAY))
    }

}
