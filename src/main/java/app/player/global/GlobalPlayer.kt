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
    val scope: CoroutineScope

    data class PlaybackPosition(val position: Long, val duration: Long = 0L, val bufferedPosition: Long = 0L) {
        val buffered: Long get() = bufferedPosition
        val progress: Float get() = if (duration > 0) position.toFloat() / duration else 0f
    }

    fun playbackState(): AudioPlaylist?
    fun observePlaybackState(): Flow<AudioPlaylist>
    suspend fun getContentPosition(): PlaybackPosition
    suspend fun isPlaying(): Boolean
    suspend fun play(playlist: AudioPlaylist)
    suspend fun updatePlaylist(transform: suspend (AudioPlaylist) -> AudioPlaylist)
    suspend fun playNext()
    suspend fun playPrevious()
    suspend fun pause()
    suspend fun resume()
    suspend fun seekTo(positionMillis: Long)
    suspend fun seekToNext()
    suspend fun rewind()
    fun positionUpdates(): Flow<Unit>
    fun playerEvents(): Flow<PlayerEvent>
    suspend fun startDownloads(requests: Set<DownloadRequest>)
    suspend fun pauseDownload(trackId: String)
    suspend fun resumeDownload(trackId: String)
    suspend fun deleteDownload(trackId: String)
    suspend fun clearCache()
    suspend fun clearDownloads()
    fun observeDownloads(): Flow<Map<String, DownloadState>>
    suspend fun getDownloadsSize(): Long
    suspend fun release()
    suspend fun currentAudioItem(): AudioItem?
    suspend fun setRepeatMode(repeatMode: Int)
    suspend fun getContentDuration(): Long
    suspend fun setShuffle()
    suspend fun setVolume(volume: Double)
    suspend fun setPlaybackSpeed(speed: Double)
    suspend fun stop()
    fun observePlaylist(): Flow<AudioPlaylistEvent>
    suspend fun getMediaSessionCompat(): MediaSessionCompat?
    suspend fun restart()
}
