/*
 * Builds a CatchingDownloader around a Media3 HlsDownloader for one DownloadSpec. The spec
 * configures the cache data source factory, and its track id becomes the media id. The playback
 * URI is resolved through AudioFileUrlFetcher while the downloader is being built, so a failed
 * lookup throws from createDownloader before any download starts.
 */
package app.player.di

import android.net.Uri
import androidx.annotation.OptIn
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.PriorityTaskManager
import androidx.media3.common.StreamKey
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.hls.offline.HlsDownloader
import audio.cache.AudioCacheDataSourceFactory
import download.model.getOrThrow
import network.AudioFileUrlFetcher
import offline.download.DownloadSpec

@OptIn(UnstableApi::class)
internal class HlsDownloaderFactory(
    private val dataSourcesFactory: AudioCacheDataSourceFactory,
    private val transferListener: TransferListener,
    private val audioFileUrlFetcher: AudioFileUrlFetcher,
    private val priorityTaskManager: PriorityTaskManager
) {

    fun createDownloader(sources: DownloadSpec): CatchingDownloader {
        val cacheDataSourceFactory = dataSourcesFactory.run {
            createCacheDataSourceFactory(createDataSourceFactory(transferListener), sources)
        }

        val mediaItem = MediaItem.Builder()
            .setMediaId(sources.trackId)
            .setStreamKeys(streamKeys)
            .setUri(buildUri(sources.trackId))
            .build()
        val downloader = HlsDownloader(mediaItem, cacheDataSourceFactory)
        return CatchingDownloader(downloader, priorityTaskManager)
    }

    private fun buildUri(trackId: String): Uri {
        // getOrThrow raises the lookup failure directly instead of building a MediaItem with no
        // URI.
        return audioFileUrlFetcher.resolveUrl(trackId)
            .getOrThrow()
            .url
            .toUri()
    }

    companion object {
        /**
         * Limits the HlsDownloader to stream 0 of group 0 instead of every rendition the playlist
         * lists.
         */
        private val streamKeys = listOf(StreamKey(0, 0))
    }
}
