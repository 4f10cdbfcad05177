/*
 * Builds an HLS media source for one track and chooses its data source by subscription and
 * connectivity. Premium users get a cache-wrapped source whose upstream exists only while online
 * and which never writes to the cache while offline. Other users get the plain upstream source.
 * The item URI is the track id, except that premium users who are not online get the fetched url
 * when one is cached. A null from the cache wrapper makes the whole method return null.
 */
package app.player.mediasource

import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import audio.cache.AudioCacheDataSourceFactory
import connectivity.ConnectivityRepository
import connectivity.ConnectivityRepository.Connectivity.ConnectivityStatus
import network.AudioFileUrlFetcher
import offline.download.DownloadSpec

@OptIn(UnstableApi::class)
class MediaSourceFactory(
    private val transferListener: TransferListener,
    private val dataSourcesFactory: AudioCacheDataSourceFactory,
    private val connectivityRepository: ConnectivityRepository,
    private val trackUrlFetcher: AudioFileUrlFetcher,
) {
    private fun createLoadErrorPolicy(): LoadErrorHandlingPolicy {
        return DefaultLoadErrorHandlingPolicy()
    }

    fun createMediaSource(
        contentSources: DownloadSpec,
        userIsPremium: Boolean,
    ): MediaSource? {
        val currentState = connectivityRepository.currentState()
        val connectivityStatus = currentState.status
        val dataSourceFactory: DataSource.Factory = if (userIsPremium) {
            // Used as an expression over the enum, this when must cover every status, so ONLINE
            // and OFFLINE are the only cases.
            val createDataSourceFactory = when (connectivityStatus) {
                ConnectivityStatus.ONLINE -> {
                    // Online - create an upstream source reporting to the transfer listener
                    dataSourcesFactory.createDataSourceFactory(transferListener)
                }

                ConnectivityStatus.OFFLINE -> {
                    // If offline - no upstream source
                    null
                }
            }
            val wrappedCacheSource = dataSourcesFactory.wrapWithCache(createDataSourceFactory, contentSources)
            // Propagates null; DefaultMediaSourceResolver turns it into an exception.
            if (wrappedCacheSource == null) {
                return null
            }
            if (wrappedCacheSource is CacheDataSource.Factory) {
                if (connectivityStatus == ConnectivityStatus.OFFLINE) {
                    // If offline - disallow caching data to storage
                    wrappedCacheSource.setCacheWriteDataSinkFactory(null)
                }
            }
            wrappedCacheSource
        } else {
            dataSourcesFactory.createDataSourceFactory(transferListener)
        }

        val createMediaSource = HlsMediaSource.Factory(dataSourceFactory).apply {
            // A fresh default policy is created for each source, so retry behavior is the library
            // default.
            setLoadErrorHandlingPolicy(createLoadErrorPolicy())
            // Chunkless preparation is off, so preparing may load media segments instead of
            // relying on the playlist alone.
            setAllowChunklessPreparation(false)
        }
        val mediaItem: MediaItem = MediaItem.Builder()
            .setMediaId(contentSources.trackId)
            .setUri(
                if (userIsPremium && connectivityStatus != ConnectivityStatus.ONLINE) {
                    // When not online, prefer the fetched url of the track, falling back to the track id
                    val trackUrl = trackUrlFetcher.getCachedUrl(contentSources.trackId) ?: contentSources.trackId
                    trackUrl
                } else {
                    contentSources.trackId
                }
            )
            .build()

        // Create the actual media source
        return createMediaSource.createMediaSource(mediaItem)
    }
}
