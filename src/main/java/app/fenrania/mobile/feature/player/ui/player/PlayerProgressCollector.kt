/*
 * Turns each playback position from the global player into a DomainState by patching the view
 * model's current progress, then forwards it downstream.
 */
package app.fenrania.mobile.feature.player.ui.player

import kotlinx.coroutines.flow.FlowCollector
import app.player.global.GlobalPlayer
import state.DomainState

class PlayerProgressCollector(
    private val collector: FlowCollector<DomainState>,
    private val viewModel: PlayerViewModel
) : FlowCollector<GlobalPlayer.PlaybackPosition> {
    override suspend fun emit(value: GlobalPlayer.PlaybackPosition) {
        val uiState = viewModel.uiState
        val playbackProgress = uiState.playbackProgress
        // Suspends until the player reports a duration, so the state copied is the uiState read
        // above, before this wait.
        val duration = viewModel.globalPlayer.awaitDuration()
        val newPlaybackProgress =
            playbackProgress.copy(
                progress = value.progress,
                bufferedProgress = value.bufferedProgress,
                duration = duration
            )
        collector.emit(uiState.copy(playbackProgress = newPlaybackProgress))
    }
}
