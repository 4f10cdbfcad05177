/*
 * Rebuilds the speed options in a DomainState from the settings' speed list, flagging entries
 * equal to the current speed.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.settings.SettingsItem2
import speed.PlaybackSpeed
import speed.value
import state.DomainState
import app.player.state.Selectable

internal class SpeedOptionsUpdater(
    private val settings: SettingsItem2,
    private val playbackSpeed: PlaybackSpeed
) : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        // Marks the current playback speed as the selected option
        val speeds = settings.speeds.map { speed ->
            Selectable(speed, speed == playbackSpeed.value)
        }
        return state.copy(playbackSpeeds = speeds)
    }
}
