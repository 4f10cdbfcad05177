/*
 * Mirrors the global player's events into a state flow holding the current item's play state. On
 * construction it launches a collector in the given scope. The collector maps each event, drops
 * events that yield null and stores the rest. Observers read the latest value, which is null until
 * the first mapped event.
 */
package itemsource

import app.player.event.LoadState
import app.player.event.PlayerEvent
import app.player.event.PlayerEvent.CurrentAudioItemChanged
import app.player.event.PlayerEvent.LoadingStateChanged
import app.player.event.PlayerEvent.PlaybackStateChanged
import app.player.global.GlobalPlayer
import itemsource.PlayStateObservable.AudioItemPlayState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class GlobalPlayStateObservable(
    private val player: GlobalPlayer,
    playerCoroutineScope: CoroutineScope
) : PlayStateObservable {

    private val playStateFlow = MutableStateFlow<AudioItemPlayState?>(null)

    init {
        playerCoroutineScope.launch {
            playStateFlow.emitAll(
                player.playerEvents().mapNotNull { it.asPlayState() }
            )
        }
    }

    override fun observePlayState(): Flow<AudioItemPlayState?> = playStateFlow.asStateFlow()

    private suspend fun PlayerEvent.asPlayState(): AudioItemPlayState? {
        // Only item, playback and loading changes produce a state. Any other event, or having no
        // current item, is skipped, so the last stored state stays.
        if (this !is CurrentAudioItemChanged && this !is PlaybackStateChanged && this !is LoadingStateChanged) return null
        val audioItem = player.currentAudioItem() ?: return null
        val loading = this is LoadingStateChanged && this.isLoading
        return AudioItemPlayState(
            itemId = audioItem.storyId,
            playState = when {
                // Playing takes priority, so a loading event still yields PLAYING while the player
                // reports playing.
                player.isPlaying() -> LoadState.PLAYING
                loading -> LoadState.LOADING
                else -> LoadState.PAUSED
            },
            trackId = audioItem.id,
            filterRequest = player.getPlaylist()?.filter
        )
    }

}
