/*
 * Checks whether an HLS item can be played from the local cache for a chosen storage type, and
 * whether all of its segments are stored. checkCacheStatus builds a playlist loader over that
 * cache and asks findPlayableMediaPlaylist for a cached media playlist that has an end tag and
 * whose encryption keys are all cached. It then checks each resolved segment URL against the same
 * cache. Playlist failures become missing or invalid statuses with a null component, and IO errors
 * while reading playlists are rethrown as ContentLoadException.
 */
package app.hls.cache

import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.UriUtil
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import app.datasource.CacheUnavailableException
import app.datasource.ContentLoadException
import app.download.PlaylistSegmentResolver
import app.download.cache.CacheManager
import app.download.cache.HlsPlaylistCache
import app.download.cache.StorageType
import audio.cache.CacheDataSourceFactoryProvider
import java.io.IOException

@OptIn(UnstableApi::class)
class HlsCacheChecker
    constructor(
        private val simpleCacheStorage: CacheManager,
        private val cacheDataSourceFactoryProvider: CacheDataSourceFactoryProvider,
    ) {
        sealed class CacheStatus {
            data object ValidFullyCached : CacheStatus()

            data object ValidNotFullyCached : CacheStatus()

            data class MissingHLSComponent(
                val component: String?,
            ) : CacheStatus()

            data class InvalidHLSComponent(
                val component: String?,
            ) : CacheStatus()
        }

        private fun createPlaylistLoader(storage: StorageType): HlsPlaylistCache {
            // When no cache exists for the storage type, this throws CacheUnavailableException
            // before any playlist is read.
            val cache = simpleCacheStorage.getCache(storage) ?: throw CacheUnavailableException()
            return HlsPlaylistCache(
                cacheDataSourceFactoryProvider = cacheDataSourceFactoryProvider,
                simpleCache = cache,
            )
        }

        private sealed interface PlaylistResult {
            data object MasterPlaylistMissing : PlaylistResult

            data object MediaPlaylistMissing : PlaylistResult

            data object MediaPlaylistInvalid : PlaylistResult

            data object EncryptionKeyMissing : PlaylistResult

            class ValidMediaPlaylist(
                val mediaPlaylist: HlsMediaPlaylist,
            ) : PlaylistResult
        }

        private fun findPlayableMediaPlaylist(
            playlistCache: HlsPlaylistCache,
            mediaItemUri: Uri,
        ): PlaylistResult {
            // If the URI loads as a multivariant playlist, the first variant whose media playlist
            // is cached is used. For example, with variants [a, b] and only b cached, b is chosen.
            // Otherwise the item URI itself is read as the media playlist.
            val multivariantMediaPlaylist = playlistCache.loadMultivariantPlaylist(mediaItemUri)
            val mediaPlaylistUri =
                if (multivariantMediaPlaylist != null) {
                    multivariantMediaPlaylist.mediaPlaylistUrls.find { playlistCache.isCached(it) }
                        ?: return PlaylistResult.MediaPlaylistMissing
                } else {
                    mediaItemUri
                }

            val mediaPlaylist =
                playlistCache.loadMediaPlaylist(mediaPlaylistUri)
                    ?: return PlaylistResult.MediaPlaylistMissing

            // A playlist that was found but lacks an end tag is reported as invalid rather than
            // missing.
            if (!PlaylistSegmentResolver.hasEndTag(mediaPlaylist)) {
                return PlaylistResult.MediaPlaylistInvalid
            }

            // Segments without a key add nothing, so an unencrypted playlist passes. distinct
            // checks a key shared by many segments only once, and each key URI is resolved against
            // the playlist's base URI first.
            val encryptionKeyUris = mediaPlaylist.segments.mapNotNull { it.fullSegmentEncryptionKeyUri }.distinct()
            val notAllKeysCached =
                encryptionKeyUris.any { !playlistCache.isCached(UriUtil.resolveToUri(mediaPlaylist.baseUri, it)) }
            if (notAllKeysCached) {
                return PlaylistResult.EncryptionKeyMissing
            }

            return PlaylistResult.ValidMediaPlaylist(mediaPlaylist)
        }

        fun checkCacheStatus(
            mediaItemUri: Uri,
            storage: StorageType,
        ): CacheStatus {
            val playlistCache = createPlaylistLoader(storage)

            val result =
                try {
                    findPlayableMediaPlaylist(playlistCache, mediaItemUri)
                } catch (e: IOException) {
                    // Only playlist loading sits inside this try. The segment checks below are not
                    // wrapped.
                    throw ContentLoadException.wrap(null, e)
                }

            return when (result) {
                is PlaylistResult.ValidMediaPlaylist -> {
                    val segmentUrls = PlaylistSegmentResolver.resolveSegmentUrls(result.mediaPlaylist)
                    // all() stops at the first uncached segment and is true for an empty list, so
                    // a playlist with no segments counts as fully cached.
                    val allCached = segmentUrls.all { playlistCache.isCached(Uri.parse(it)) }

                    if (allCached) {
                        CacheStatus.ValidFullyCached
                    } else {
                        CacheStatus.ValidNotFullyCached
                    }
                }

                // A missing encryption key and a missing playlist lead to the same status, with no
                // component named.
                PlaylistResult.EncryptionKeyMissing,
                PlaylistResult.MasterPlaylistMissing,
                PlaylistResult.MediaPlaylistMissing,
                -> CacheStatus.MissingHLSComponent(null)

                PlaylistResult.MediaPlaylistInvalid -> CacheStatus.InvalidHLSComponent(null)
            }
        }
    }
