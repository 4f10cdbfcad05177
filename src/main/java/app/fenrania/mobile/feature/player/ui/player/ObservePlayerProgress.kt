/*
 * A flow of playback positions built on a tick stream; each collect subscribes upstream and emits
 * one position per tick.
 */
package app.fenrania.mobile.feature.player.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import player.AudioPlayer.PlaybackPosition

class ObservePlayerProgress(
    private val upstream: Flow<Unit>,
    private val viewModel: PlayerViewModel,
) : Flow<PlaybackPosition> {

    override suspend fun collect(collector: FlowCollector<PlaybackPosition>) {
        upstream.collect(MapProgressCollector(collector, viewModel))
    }
}
