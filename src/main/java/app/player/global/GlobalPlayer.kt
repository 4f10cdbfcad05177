/*
 * Defines the contract that screens use to drive the shared player and observe it. Commands are
 * suspend functions that cover the playlist, seeking, playback settings and downloads, while the
 * streams are Flows that report playlist changes, ticks, player events and download states.
 * getPlaylist is the one playlist read that does not suspend. PlaybackPosition turns a position
 * and a duration, given in the same unit, into the played and buffered fractions shown on screen.
 */
package app.player.global

import android.support.v4.media.session.MediaSessionCompat
import app.audio.AudioItem
import app.audio.AudioPlaylist
import app.audio.AudioPlaylistEvent
import app.player.event.PlayerEvent
import download.model.DownloadRequest
import download.model.DownloadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** The app-wide player: one playlist of stories, played through the playback service. */
interface GlobalPlayer {
    fun scope(): CoroutineScope

    /**
     * Duration and buffered position default to 0, so a position given alone yields zero progress
     * rather than a division by zero.
     */
    data class PlaybackPosition(val position: Long, val duration: Long = 0L, val bufferedPosition: Long = 0L) {
        val buffered: Long get() = bufferedPosition
        /**
         * Example: position 30000 over duration 120000 gives 0.25. A duration of 0 or below
         * returns 0f instead of dividing.
         */
        val progress: Float get() = if (duration > 0) position.toFloat() / duration else 0f
        /**
         * Uses the same guard: a bufferedPosition of 60000 over a duration of 120000 gives 0.5.
         */
        val bufferedProgress: Float get() = if (duration > 0) bufferedPosition.toFloat() / duration else 0f
    }

    fun getPlaylist(): AudioPlaylist?
    fun playlist(): Flow<AudioPlaylist>
    suspend fun getPosition(): PlaybackPosition
    suspend fun isPlaying(): Boolean
    suspend fun setPlaylist(playlist: AudioPlaylist)
    /**
     * transform receives the current playlist and returns the one that replaces it, and it may
     * suspend while building it.
     */
    suspend fun updatePlaylist(transform: suspend (AudioPlaylist) -> AudioPlaylist)
    suspend fun loadCachedPlaylist()
    suspend fun skipTo(index: Int)
    suspend fun next()
    suspend fun previous()
    suspend fun pause()
    /** Plays the loaded playlist; false when audio focus is not granted. */
    suspend fun play(): Boolean
    /** Brings a hidden player bar back as the mini player. */
    suspend fun showPlayer()
    suspend fun seekTo(positionMillis: Long)
    suspend fun seekToNext()
    suspend fun rewind()
    fun ticks(): Flow<Unit>
    fun playerEvents(): Flow<PlayerEvent>
    suspend fun startDownloads(requests: Set<DownloadRequest>)
    suspend fun pauseDownload(trackId: String)
    suspend fun resumeDownload(trackId: String)
    suspend fun deleteDownload(trackId: String): Result<Unit>
    suspend fun clearCache()
    suspend fun clearDownloads(): Result<Unit>
    fun observeDownloads(): Flow<Map<String, DownloadState>>
    suspend fun fetchDownloadsSize(): Result<Long>
    suspend fun release()
    suspend fun currentAudioItem(): AudioItem?
    suspend fun setRepeatMode(repeatMode: Int)
    suspend fun getContentDuration(): Long
    suspend fun setShuffle()
    suspend fun setVolume(volume: Double)
    suspend fun setPlaybackSpeed(speed: Double)
    suspend fun stop()
    fun observePlaylist(): Flow<AudioPlaylistEvent>
    suspend fun mediaSession(): MediaSessionCompat?
    suspend fun restart()
}
