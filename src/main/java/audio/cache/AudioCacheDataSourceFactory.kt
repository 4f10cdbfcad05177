/*
 * Builds the Media3 data source factories used for audio: an OkHttp network factory, a layer that
 * turns non-HTTP URIs into real URLs when a source is opened, and cache-backed factories chosen by
 * the storage type of a DownloadSpec. createDataSourceFactory puts LazyUriDataSource over each
 * OkHttp source. The two cache methods put a CacheDataSource.Factory from the provider in front of
 * any upstream factory, and they differ only in what happens when CacheManager has no cache.
 */
package audio.cache

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import app.datasource.CacheUnavailableException
import app.download.cache.CacheManager
import okhttp3.OkHttpClient as HttpClient
import logging.Logger
import network.AudioFileUrlFetcher
import offline.download.DownloadSpec
import offline.download.UserAgentProvider

@OptIn(UnstableApi::class)
class AudioCacheDataSourceFactory(
    private val cacheStorage: CacheManager,
    private val okHttpClient: HttpClient,
    private val userAgent: UserAgentProvider,
    private val audioFileUrlFetcher: AudioFileUrlFetcher,
    private val cacheDataSourceFactoryProvider: CacheDataSourceFactoryProvider,
) {
    fun createCacheDataSourceFactory(
        upstreamFactory: DataSource.Factory,
        contentSources: DownloadSpec,
    ): CacheDataSource.Factory {
        // A missing cache for this storage type is an error here, unlike wrapWithCache, which
        // falls back to the uncached factory.
        val cache = cacheStorage.getCache(contentSources.storageType)
            ?: throw CacheUnavailableException()
        return cacheDataSourceFactoryProvider.create(cache, upstreamFactory)
    }

    fun createDataSourceFactory(
        listener: TransferListener?,
    ): DataSource.Factory {
        val okHttpFactory = createOkHttpFactory(listener)
        // The OkHttp factory is built once, but each createDataSource call yields a new
        // LazyUriDataSource around a new HTTP source, so sources share no open state.
        return DataSource.Factory {
            createLazyUriSource(okHttpFactory)
        }
    }

    private fun createLazyUriSource(
        httpDataSourceFactory: DataSource.Factory,
    ): DataSource {
        val dataSource = httpDataSourceFactory.createDataSource()
        return LazyUriDataSource(dataSource, audioFileUrlFetcher)
    }

    fun createOkHttpFactory(
        listener: TransferListener? = null,
    ): DataSource.Factory {
        // The user agent and listener are read once per call; a later change to the user agent
        // provider does not reach this factory.
        val okHttpDataSourceFactory = OkHttpDataSource.Factory(okHttpClient)
            .setUserAgent(userAgent.getUserAgent())
            .setTransferListener(listener)

        return DataSource.Factory {
            createOkHttpSource(okHttpDataSourceFactory)
        }
    }

    private fun createOkHttpSource(
        okHttpDataSourceFactory: OkHttpDataSource.Factory,
    ): DataSource {
        return okHttpDataSourceFactory.createDataSource()
    }

    fun wrapWithCache(
        factory: DataSource.Factory?,
        contentSources: DownloadSpec,
    ): DataSource.Factory? {
        val cache = cacheStorage.getCache(contentSources.storageType)
        if (cache == null) {
            Logger.tag("DownloaderDataSourcesFactory").log(
                null,
                "cacheDataSourceFactory() - couldn't get cache instance for ${contentSources.trackId}, ${contentSources.storageType}"
            )
            // Falling back lets playback go on without caching; the result is null only when the
            // given factory was null.
            return factory
        }

        return cacheDataSourceFactoryProvider.create(cache, factory)
    }

    private companion object {
    }
}
