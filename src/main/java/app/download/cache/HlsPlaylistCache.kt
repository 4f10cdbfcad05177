package app.download.cache

import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.upstream.ParsingLoadable
import audio.cache.CacheDataSourceFactoryProvider
import java.io.IOException
import timber.log.Timber

@OptIn(UnstableApi::class)
class HlsPlaylistCache(
    factory: DataSource.Factory? = null,
    cacheDataSourceFactoryProvider: CacheDataSourceFactoryProvider,
    simpleCache: SimpleCache,
) {
    private val cache: SimpleCache = simpleCache
    private val cacheKeyFactory: CacheKeyFactory = CacheKeyFactory.DEFAULT
    private val cacheDataSourceFactory: CacheDataSource.Factory =
        cacheDataSourceFactoryProvider.create(simpleCache, factory)

    @OptIn(UnstableApi::class)
    private fun buildDataSpec(uri: Uri): DataSpec {
        return DataSpec.Builder()
            .setUri(uri)
            .setFlags(DataSpec.FLAG_ALLOW_GZIP)
            .build()
    }

    /** Returns true when the whole content (for this DataSpec) is present in cache. */
    @OptIn(UnstableApi::class)
    private fun isFullyCached(dataSpec: DataSpec): Boolean {
        val key = cacheKeyFactory.buildCacheKey(dataSpec)
        // Counts only bytes contiguous from the DataSpec position; a gap before the end makes this
        // smaller than the total length.
        val cached = cache.getCachedBytes(key, dataSpec.position, dataSpec.length)
        val total = ContentMetadata.getContentLength(cache.getContentMetadata(key))
        // A zero or unknown content length counts as not cached, so an empty resource is never
        // reported as fully cached.
        return total > 0 && cached == total
    }

    /**
     * Returns parsed HLS playlist (media or multivariant) for the given [dataSpec].
     * Returns null if loading fails.
     */
    @OptIn(UnstableApi::class)
    private fun loadPlaylist(dataSpec: DataSpec): HlsPlaylist? {
        val dataSource = cacheDataSourceFactory.createDataSource()
        return try {
            // Reads through the cache data source, so a cached playlist is served locally and an
            // uncached one is fetched and written to the cache.
            ParsingLoadable.load(dataSource, HlsPlaylistParser(), dataSpec, C.DATA_TYPE_MANIFEST)
        } catch (e: IOException) {
            // Only IOException is mapped to null; parser and other runtime exceptions still
            // propagate to the caller.
            Timber.Forest.tag("SimpleCacheHelper").e(e, "")
            null
        }
    }

    /** Returns true if the given [uri] is fully cached. */
    @OptIn(UnstableApi::class)
    fun isCached(uri: Uri): Boolean = isFullyCached(buildDataSpec(uri))

    /** Caches the given [uri]. Downloads if not cached already. */
    @OptIn(UnstableApi::class)
    @Throws(IOException::class)
    fun cacheUri(uri: Uri) {
        // Blocking call; run it off the main thread. With no progress listener or temp buffer, it
        // downloads only the missing spans.
        CacheWriter(
            cacheDataSourceFactory.createDataSource(),
            buildDataSpec(uri),
            null,
            null
        ).cache()
    }

    /**
     * Loads the HLS multivariant playlist from the given [masterPlaylistUri].
     * Returns null if loading fails or the content isn't a multivariant playlist.
     */
    @OptIn(UnstableApi::class)
    fun loadMultivariantPlaylist(masterPlaylistUri: Uri): HlsMultivariantPlaylist? =
        loadPlaylist(buildDataSpec(masterPlaylistUri)) as? HlsMultivariantPlaylist

    /**
     * Loads the HLS media playlist from the given [mediaPlaylistUri].
     * Returns null if loading fails or the content isn't a media playlist.
     */
    @OptIn(UnstableApi::class)
    fun loadMediaPlaylist(mediaPlaylistUri: Uri): HlsMediaPlaylist? =
        loadPlaylist(buildDataSpec(mediaPlaylistUri)) as? HlsMediaPlaylist

    /**
     * Remove everything cached under [uri].
     * Returns true if something was cached before the removal.
     */
    @OptIn(UnstableApi::class)
    fun removeCachedResource(uri: Uri): Boolean {
        // Key comes from the same DataSpec builder used for caching, so it matches what cacheUri
        // and isCached use.
        val key = cacheKeyFactory.buildCacheKey(buildDataSpec(uri))
        val spans = cache.getCachedSpans(key)
        // Checked before removal, since removeResource leaves no spans to inspect afterwards.
        val existed = spans.isNotEmpty()
        cache.removeResource(key)
        return existed
    }
}
