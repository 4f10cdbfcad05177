package app.navigation

import androidx.media3.exoplayer.ExoPlayer
import download.model.DownloadState
import download.model.TrackDownloadInfo
import download.model.TrackId
import app.player.event.PlayerEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import app.audio.AudioItem
import app.audio.PaginationState
import app.player.global.GlobalPlayer
import r5.PlayerEventHandler

class GlobalPlayerImpl {

    private suspend fun setPlaybackSpeedCoroutine(player: ExoPlayer, speed: Double) {
        player.setPlaybackSpeed(speed.toFloat())
    }

    private suspend fun duckCoroutine(player: ExoPlayer) {
        // Ducking halves the volume; play and resume restore it to 1.0.
        player.volume = 0.5f
    }

    private suspend fun contentDurationFunction(player: ExoPlayer): Long {
        return player.contentDuration
    }

    private suspend fun playerEventHandlerFunction(handler: PlayerEventHandler, event: PlayerEvent) {
        handler.onPlayerEvent(event)
    }

    private suspend fun contentPositionCoroutine(player: ExoPlayer): GlobalPlayer.PlaybackPosition {
        return GlobalPlayer.PlaybackPosition(
            position = player.currentPosition,
            buffered = player.bufferedPosition
        )
    }

    private suspend fun isPlayingFunction(player: ExoPlayer): Boolean {
        return player.isPlaying
    }

    private fun downloadStateFlow(source: Flow<Map<TrackId, TrackDownloadInfo>>): Flow<Map<String, DownloadState>> {
        // Re-keys by the track id's string value and keeps only each track's download state.
        return source.map { map ->
            map.mapKeys { it.key.value }.mapValues { it.value.state }
        }
    }

    private fun progressFlow(source: Flow<Unit>): Flow<Unit> {
        // Ticks pass only while the player is playing, so paused playback emits no progress.
        return source.filter { isPlaying() }
    }

    private suspend fun audioPlaylistSetupCoroutine(player: ExoPlayer, startIndex: Int?, startPosition: Long?, items: Set<AudioItem>, loadingState: PaginationState.Loading) {
        val initialWindowIndex: Int?
        val initialPosition: Long

        if (startIndex != null) {
            // An explicit index with no position starts that item from 0 ms.
            initialPosition = startPosition ?: 0L
            initialWindowIndex = startIndex
        } else {
            // Without an explicit start, continue from the item that is currently loaded, if any.
            val currentItem = player.currentMediaItem
            if (currentItem?.mediaId != null) {
                initialPosition = player.currentPosition
                val currentMediaItemId = player.currentMediaItem?.mediaId
                val index = if (currentMediaItemId != null) {
                    items.indexOfFirst { audioItem -> audioItem.id == currentMediaItemId }
                } else -1
                // The loaded item may be absent from the new set; then no index is kept, though
                // its position still is.
                initialWindowIndex = if (index < 0) null else index
            } else {
                initialWindowIndex = null
                initialPosition = 0
            }
        }

        val ids = items.map { audioItem -> audioItem.id }
        val mediaSources = mediaSourceResolver.build(ids)

        // resetPosition is true, so the player starts at the first source and the resolved start
        // is applied afterwards by the seek below.
        player.setMediaSources(
            mediaSources,
            /* resetPosition= */ true
        )
        player.prepare()

        // Emits the item at the resolved start index, or the first item when none was found; an
        // empty set makes elementAt throw.
        playerEventsListener.emitEvent(PlayerEvent.CurrentAudioItemChanged(items.elementAt(initialWindowIndex ?: 0)))
        
        // With a resolved index, seek to that item and position; otherwise only a non-zero
        // position is applied, on the first item.
        if (initialWindowIndex != null) {
            player.seekTo(
                initialWindowIndex,
                initialPosition
            )
        } else if (initialPosition != 0L) {
            player.seekTo(initialPosition)
        }
        // Playback starts only when the loading state says so; otherwise the playlist stays
        // prepared but paused.
        if (loadingState.loading) {
            player.play()
        }
        // Re-arms progress caching once the new playlist is prepared and positioned.
        cacheProgressJob.refresh(this)
    }

    private suspend fun pauseCoroutine(player: ExoPlayer) {
        player.pause()
    }

    private suspend fun playCoroutine(player: ExoPlayer) {
        player.volume = 1.0f
    }

    private suspend fun resumeCoroutine(player: ExoPlayer) {
        player.volume = 1.0f
        player.play()
    }

    private suspend fun seekToItemCoroutine(player: ExoPlayer, index: Int) {
        player.seekToDefaultPosition(/* windowIndex= */ index)
    }

}
