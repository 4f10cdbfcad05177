/*
 * Maps player control buttons to GlobalPlayer calls; any other button does nothing. Play toggles
 * between pause and play based on whether the player is playing. Forward and backward read the
 * current position and then seek relative to it.
 */
package player.delegates

import app.fenrania.mobile.framework.uikit.components.views.PlayerControls
import app.player.global.GlobalPlayer
import kotlin.time.Duration.Companion.seconds

class PlayerControlsDelegate(private val player: GlobalPlayer) {
    suspend fun handleControlClick(button: PlayerControls.ControlButton) {
        when (button) {
            PlayerControls.ControlButton.PLAY -> handlePlayPauseClick()
            PlayerControls.ControlButton.FORWARD -> handleForwardClick()
            PlayerControls.ControlButton.BACKWARD -> handleBackwardClick()
            else -> {}
        }
    }

    private suspend fun handleBackwardClick() {
        val currentPosition = player.getPosition().position
        // 15 seconds is 15000 ms, and no clamping happens here. For example, a position of 10000
        // ms gives a requested position of -5000 ms.
        player.seekTo(currentPosition - 15L.seconds.inWholeMilliseconds)
    }

    private suspend fun handleForwardClick() {
        val currentPosition = player.getPosition().position
        // 30 seconds is 30000 ms added to the position just read. For example, 60000 ms becomes
        // 90000 ms.
        player.seekTo(currentPosition + 30L.seconds.inWholeMilliseconds)
    }

    private suspend fun handlePlayPauseClick() {
        if (player.isPlaying()) {
            player.pause()
        } else {
            player.play()
        }
    }

    companion object
}
