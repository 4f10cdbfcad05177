/*
 * Refreshes an HLS track's playlists, keys and segments in the cache chosen by the spec's storage
 * type. The work passes through a chain of PlaylistSource steps. A master playlist leads to its
 * first media playlist, a media playlist leads to its segment and key URLs, and that last step
 * ends the chain. Each step first clears the cached entries for its URLs. An IOException is
 * wrapped in a ContentLoadException that names the failing step, and the retry block uses it to
 * resume there instead of starting over.
 */
package app.player.di

import androidx.annotation.OptIn
import androidx.core.net.toUri
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.UriUtil
import app.datasource.CacheUnavailableException
import app.datasource.ContentLoadException
import app.download.PlaylistSegmentResolver
import app.download.retry
import app.download.RetryPolicy
import app.download.cache.CacheManager
import app.download.cache.HlsPlaylistCache
import app.download.cache.StorageType
import audio.cache.AudioCacheDataSourceFactory
import audio.cache.CacheDataSourceFactoryProvider
import java.io.IOException
import logging.Logger
import offline.download.DownloadSpec
import offline.download.PlaylistSource

@OptIn(UnstableApi::class)
internal class HlsKeyDownloader(
    private val dataSourcesFactory: AudioCacheDataSourceFactory,
    private val simpleCacheStorage: CacheManager,
    private val cacheDataSourceFactoryProvider: CacheDataSourceFactoryProvider
) {

    @Throws(CacheUnavailableException::class)
    fun download(contentSources: DownloadSpec) {
        val playlistProvider = openCache(storageType = contentSources.storageType)
        download(playlistProvider, contentSources)
    }

    @Throws(CacheUnavailableException::class)
    private fun openCache(storageType: StorageType): HlsPlaylistCache {
        // A missing cache for this storage type fails at once with CacheUnavailableException,
        // before any playlist is fetched.
        val cache = simpleCacheStorage.getCache(storageType) ?: throw CacheUnavailableException()
        return HlsPlaylistCache(
            factory = dataSourcesFactory.createDataSourceFactory(null),
            cacheDataSourceFactoryProvider = cacheDataSourceFactoryProvider,
            simpleCache = cache
        )
    }

    private fun download(
        cache: HlsPlaylistCache,
        contentSources: DownloadSpec
    ) {
        Logger.tag(TAG).debug("downloading keys for track id = ${contentSources.trackId}")

        // requireNotNull throws IllegalArgumentException when the spec carries no playlist URI.
        retry(::defaultRetryPolicy) {
            // Continue from the source that failed, otherwise start with the media playlist
            val playlistSource = (it as? ContentLoadException)?.contentUrl ?: PlaylistSource.MediaPlaylistSource(
                requireNotNull(contentSources.playlistUri).toUri()
            )
            processSource(playlistSource, cache)
        }

        Logger.tag(TAG).debug("successfully downloaded keys for track id = ${contentSources.trackId}")
    }

    private fun processSource(
        source: PlaylistSource,
        cache: HlsPlaylistCache
    ) {
        var nextSource: PlaylistSource? = null
        try {
            val mediaPlaylistSource = when (source) {
                is PlaylistSource.MasterPlaylistSource -> {
                    addUrl(cache, source)

                    // A null playlist ends processing quietly, with no error for the retry to see.
                    // The same happens when the playlist lists no media playlist URL.
                    val playlist = cache.loadMultivariantPlaylist(source.contentUrl) ?: return

                    PlaylistSource.MediaPlaylistSource(
                        contentUrl = playlist.mediaPlaylistUrls.firstOrNull() ?: return
                    )
                }

                is PlaylistSource.MediaPlaylistSource -> {
                    addPlaylistUri(cache, source)

                    val playlist = cache.loadMediaPlaylist(source.contentUrl) ?: return

                    // A media playlist without an end tag fails this step even though it loaded.
                    if (PlaylistSegmentResolver.hasEndTag(playlist).not()) {
                        val error = IOException("playlist not valid: $playlist")
                        throw ContentLoadException.Companion.create(source, error)
                    }

                    // Key URIs are taken only from segments that carry one and are resolved
                    // against the playlist's base URI, so relative key paths become absolute. A
                    // key shared by several segments appears once per segment.
                    PlaylistSource.SegmentKeyUrls(
                        segmentsUrls = PlaylistSegmentResolver.resolveSegmentUrls(playlist),
                        keyUrls = playlist.segments.mapNotNull { it.fullSegmentEncryptionKeyUri }
                            .map { UriUtil.resolve(playlist.baseUri, it) }
                    )
                }

                is PlaylistSource.SegmentKeyUrls -> {
                    // Key entries are cleared and then each key is cached again, so the cache ends
                    // with a fresh copy of every key. Segment URLs are only cleared here.
                    addUris(source.keyUrls, cache)

                    source.keyUrls.forEach {
                        cache.cacheUri(it.toUri())
                    }

                    addKeyUris(source, cache)
                }
            }
            // The master and media branches produce the next PlaylistSource. The SegmentKeyUrls
            // branch ends with a Unit call, so this cast gives null and the chain stops.
            nextSource = mediaPlaylistSource as? PlaylistSource
        } catch (e: IOException) {
            throw ContentLoadException.Companion.create(source, e)
        }
        // Recursion runs outside the try, so a failure in a later step is wrapped with that step's
        // own source rather than this one.
        nextSource?.let { processSource(it, cache) }
    }

    private fun addUrl(cache: HlsPlaylistCache, source: PlaylistSource.MasterPlaylistSource) {
        cache.removeCachedResource(source.contentUrl)
    }

    private fun addUris(uris: List<String>, cache: HlsPlaylistCache) {
        uris.forEach {
            cache.removeCachedResource(
                it.toUri()
            )
        }
    }

    private fun addKeyUris(source: PlaylistSource.SegmentKeyUrls, cache: HlsPlaylistCache) {
        source.segmentsUrls.forEach {
            cache.removeCachedResource(it.toUri())
        }
    }

    private fun addPlaylistUri(cache: HlsPlaylistCache, source: PlaylistSource.MediaPlaylistSource) {
        cache.removeCachedResource(source.contentUrl)
    }

    private companion object {
        private const val TAG = "HlsDownloader"

        /**
         * Only a ContentLoadException whose response code lies outside 400..599 stops retrying.
         * For example, 503 or 404 may retry, 302 may not, and any other exception type is allowed
         * to retry.
         */
        fun defaultRetryPolicy(throwable: Throwable): RetryPolicy {
            val contentLoadError = throwable as? ContentLoadException

            if (contentLoadError != null && contentLoadError.responseCode !in 400..599) {
                return RetryPolicy.DisallowRetry
            }

            return RetryPolicy.AllowRetry
        }
    }
}
