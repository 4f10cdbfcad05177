/*
 * Owns one MediaSessionCompat and keeps it in step with the player. init swaps in a fresh session
 * from the provider, wires the controller's callback and marks it buffering. onPlayerEvent then
 * pushes play or pause state with positions, and metadata for each new audio item. release tears
 * the session down. Session work runs on the io dispatcher, and all calls share the session field.
 */
package app.player.media

import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.audio.AudioItem
import app.flow.DispatcherProvider
import logging.Logger
import app.player.event.PlayerEvent
import app.player.global.GlobalPlayer.PlaybackPosition
import javax.inject.Provider
import kotlinx.coroutines.withContext

class GlobalMediaSession(
    private val mediaSessionProvider: Provider<MediaSessionCompat>,
    private val mediaSessionCallback: MediaSessionController,
    private val metadataMapper: MediaMetadataMapper
) {

    /**
     * Reads session and logs a warning when it is null, so work skipped for lack of a session
     * still leaves a trace.
     */
    private val currentSession: MediaSessionCompat?
        get() {
            return session.also {
                if (it == null) {
                    Logger.tag(SERVICE)
                        .warn(null, "media session missing on new player event or on metadata")
                }
            }
        }

    private var session: MediaSessionCompat? = null

    private fun toPlaybackState(event: PlayerEvent.PlaybackStateChanged) =
        if (event.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED

    /**
     * Returns null without mapping when there is no session. The rating type is clamped to 1..5,
     * so a rating whose toInt is 7 becomes 5. It is left unchanged when the item has no rating.
     */
    private suspend fun setMetadata(item: AudioItem) = currentSession?.let { ms ->
        val metadata = metadataMapper.toMediaMetadata(item)

        withContext(DispatcherProvider.io) {
            item.rating?.let { rating ->
                ms.setRatingType(rating.toInt().coerceIn(1..5))
            }

            ms.setMetadata(metadata)
        }
    }

    private fun setPlaybackState(
        ms: MediaSessionCompat,
        state: Int,
        position: Long,
        bufferedPosition: Long
    ) {
        // Only these four transport controls are advertised, and the speed below is fixed at 1f.
        val actions = PlaybackStateCompat.ACTION_PLAY or
            PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT

        ms.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(state, position, 1f)
                .setBufferedPosition(bufferedPosition)
                .build()
        )
    }

    fun getSession(): MediaSessionCompat? = currentSession

    suspend fun init() =
        withContext(DispatcherProvider.io) {

            // The old callback is detached and the old session released before a new one is made,
            // so calling init again replaces the session rather than adding one.
            mediaSessionCallback.detachCallback()

            session?.release()

            mediaSessionCallback.attachCallback()

            val newSession = mediaSessionProvider.get()
            // The callbacks come on the main thread: this io thread has no looper for them.
            newSession.setCallback(mediaSessionCallback.requireCallback(), Handler(Looper.getMainLooper()))
            newSession.isActive = true

            // Starts as buffering at position 0 until the first PlaybackStateChanged event
            // arrives.
            setPlaybackState(newSession, PlaybackStateCompat.STATE_BUFFERING, 0, 0)

            // Assigned only after setup, so getSession never returns the new session before its
            // callback is set and it is active.
            session = newSession
        }

    fun events() = mediaSessionCallback.events()

    suspend fun onPlayerEvent(event: PlayerEvent, position: PlaybackPosition) {
        Logger.tag(TAG).debug("Player event $event")

        when (event) {
            is PlayerEvent.PlaybackStateChanged -> withContext(DispatcherProvider.io) {
                currentSession?.let { ses ->
                    setPlaybackState(ses, toPlaybackState(event), position.position, position.bufferedPosition)
                }
            }
            is PlayerEvent.CurrentAudioItemChanged -> setMetadata(event.audioItem)
            else -> {}
        }
    }

    suspend fun release() = withContext(DispatcherProvider.io) {
        mediaSessionCallback.detachCallback()
        // A second call finds session null and only detaches the callback again.
        session?.let {
            it.release()
            session = null
        }
    }

    companion object {
        private const val SERVICE = "FenraNiaPlayerService"
        private const val TAG = "GLOBAL_PLAYER"
    }
}
