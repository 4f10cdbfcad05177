/*
 * Turns Media3 player callbacks into PlayerEvent values on one shared flow, which callers read
 * through observeEvents. Item transitions are resolved to audio items through the audio source,
 * and errors are wrapped as PlayerError. Loading state is computed in a coroutine on the player
 * scope through the player accessor. Other code can push events into the same stream with
 * emitEvent.
 */
package app.navigation

import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import app.flow.FlowFactory
import app.player.event.PlayerError
import app.player.event.PlayerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.Logger

class GlobalPlayerListener(
    private val audioSource: GlobalPlayerAudioSource,
    private val playerCoroutineScope: CoroutineScope,
    private val playerAccessor: PlayerAccessor,
) : Player.Listener {

    /**
     * Single stream for all events, written by the callbacks and emitEvent and exposed read-only
     * by observeEvents.
     */
    private val eventFlow = FlowFactory.createEventFlow<PlayerEvent>()

    override fun onEvents(player: Player, events: Player.Events) {
        if (
            events.containsAny(
                Player.EVENT_PLAYBACK_STATE_CHANGED,
                Player.EVENT_PLAY_WHEN_READY_CHANGED,
                Player.EVENT_IS_PLAYING_CHANGED,
                Player.EVENT_POSITION_DISCONTINUITY,
                Player.EVENT_TIMELINE_CHANGED,
            )
        ) {
            // Progress is reported while playing, ready or buffering, so a paused player in
            // STATE_READY still emits, while IDLE or ENDED without playback emits nothing.
            if (player.isPlaying
                || (player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING)
            ) {
                this.eventFlow.tryEmit(PlayerEvent.ProgressUpdated)
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        this.eventFlow.tryEmit(PlayerEvent.PlaybackStateChanged(isPlaying))
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, @Player.MediaItemTransitionReason reason: Int) {
        val mediaId = mediaItem?.mediaId ?: return
        val audioItem = when (reason) {
            // On a playlist change the audio source's current item is used instead of a lookup by
            // mediaId; a null result from either path emits nothing.
            Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED ->
                this.audioSource.getCurrentAudioItem()
            else -> this.audioSource.findAudioItem(mediaId)
        } ?: return
        this.eventFlow.tryEmit(PlayerEvent.CurrentAudioItemChanged(audioItem))
    }

    @OptIn(UnstableApi::class)
    override fun onPlaybackStateChanged(playbackState: Int) {
        playerCoroutineScope.launch {
            this@GlobalPlayerListener.playerAccessor.withPlayer {
                // isLoading is true only when buffering with playWhenReady set, so buffering while
                // paused reports false.
                eventFlow.emit(
                    PlayerEvent.LoadingStateChanged(
                        isLoading = playbackState == Player.STATE_BUFFERING && playWhenReady
                    )
                )
            }
            when (playbackState) {
                Player.STATE_ENDED -> this@GlobalPlayerListener.eventFlow.tryEmit(PlayerEvent.PlaybackEnded)
            }
        }
    }

    override fun onPlayerErrorChanged(playerError: PlaybackException?) {
        Logger.error(cause = playerError, message = "Player error changed $playerError")
        // A null error becomes ErrorStateChanged(null), which clears the error state; the log
        // above runs either way.
        val error = playerError?.let { exception ->
            PlayerError(
                code = exception.errorCode,
                codeName = exception.errorCodeName,
                message = exception.message,
                cause = exception.cause,
            )
        }
        this.eventFlow.tryEmit(PlayerEvent.ErrorStateChanged(error))
    }

    fun observeEvents(): Flow<PlayerEvent> = this.eventFlow.asSharedFlow()

    /**
     * Lets code outside the player callbacks add events to the same stream; tryEmit does not
     * suspend.
     */
    fun emitEvent(event: PlayerEvent) {
        this.eventFlow.tryEmit(event)
    }

}
