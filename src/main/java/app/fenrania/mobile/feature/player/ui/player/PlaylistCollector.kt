/*
 * For each playlist from upstream, asks the global player for position, play status and duration,
 * then emits a DomainState that pairs the playlist with fresh progress.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.fenrania.mobile.framework.uikit.components.views.PlayerControls
import app.audio.AudioPlaylist
import kotlinx.coroutines.flow.FlowCollector
import player.progress.PlayerProgress
import state.DomainState

class PlaylistCollector(
  private val collector: FlowCollector<DomainState>,
  private val viewModel: PlayerViewModel
) : FlowCollector<AudioPlaylist> {
  override suspend fun emit(value: AudioPlaylist) {
    val playbackPosition = viewModel.globalPlayer.awaitPlaybackPosition()
    val uiState = viewModel.uiState
    val isPlaying = viewModel.globalPlayer.awaitIsPlaying()
    // Any non-playing answer maps to PAUSED, for example awaitIsPlaying() returning false.
    val playState = if (isPlaying) PlayerControls.PlayState.PLAYING else PlayerControls.PlayState.PAUSED
    val duration = viewModel.globalPlayer.awaitDuration()
    val newState =
      uiState.copy(
        playlist = value,
        playbackProgress =
          PlayerProgress(
            playbackPosition.progress,
            playbackPosition.bufferedProgress,
            duration
          ),
        playbackState = playState,
        error = null
      )
    collector.emit(newState)
  }
}
