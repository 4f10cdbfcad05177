/*
 * Turns each progress tick into the audio player's playback position, read again when each tick
 * arrives.
 */
package app.fenrania.mobile.feature.player.ui.player

import kotlinx.coroutines.flow.FlowCollector
import player.AudioPlayer.PlaybackPosition

class MapProgressCollector(
    private val downstream: FlowCollector<PlaybackPosition>,
    private val viewModel: PlayerViewModel,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        downstream.emit(viewModel.audioPlayer.currentPosition())
    }
}
