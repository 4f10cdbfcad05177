/*
 * Resolves a playable URL for a track and keeps each result in memory for a short time, so
 * repeated lookups within that window skip the repository call. A success is held for 30 seconds
 * and is also written to the preference store, where getCachedUrl reads it back with no expiry. An
 * error is held for one minute and is then replayed as an error that carries the track id.
 * invalidate and clear drop only the in-memory entries and leave the stored URLs in place.
 */
package audiourl

import content.interactor.UserContentRepository
import app.preferences.PreferenceStore
import download.model.TrackResult
import download.model.TrackUrl
import network.AudioFileUrlFetcher
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class AudioFileUrlCache(
    private val trackInteractor: UserContentRepository,
    private val storage: PreferenceStore
) : AudioFileUrlFetcher {
    /**
     * Keyed by track id. Two concurrent misses for the same id both fetch, and the later write
     * replaces the earlier one.
     */
    private val entries = ConcurrentHashMap<String, CacheEntry>()

    override fun resolveUrl(trackId: String): TrackResult {
        val now = System.currentTimeMillis()
        val cached = entries[trackId]

        // Return cached value if possible
        if (cached != null && cached.expiresAt > now) {
            // An entry counts as expired once expiresAt equals now. For example, a Success stored
            // at 1,000 ms expires at 31,000 ms: a call at 30,999 is served from memory, while a
            // call at 31,000 fetches again. A cached error is rebuilt as Error(subscriptionId =
            // trackId) rather than returned as the original object.
            return when (cached) {
                is CacheEntry.Success -> TrackResult.Success(TrackUrl(url = cached.url))
                is CacheEntry.PremiumError -> TrackResult.Error(subscriptionId = trackId)
            }
        }

        // Need fresh data
        return when (val result = trackInteractor.observeUserContent(trackId)) {
            is TrackResult.Success -> {
                // The timestamp is taken before the fetch, so the TTL is counted from the start of
                // the call.
                entries[trackId] = CacheEntry.Success(result.trackUrl.url, now)
                // Stored under the same key that getCachedUrl reads.
                storage.putString(
                    key = "track_file_url_cache_key_$trackId",
                    value = result.trackUrl.url
                )
                TrackResult.Success(TrackUrl(url = result.trackUrl.url))
            }
            is TrackResult.Error -> {
                // Result kinds reaching the else branch are neither cached nor stored, so every
                // call for them fetches again.
                entries[trackId] = CacheEntry.PremiumError(now)
                result
            }
            else -> result
        }
    }

    override fun getCachedUrl(trackId: String): String? {
        return storage.getString("track_file_url_cache_key_$trackId")
    }

    override fun invalidate(trackId: String) {
        entries.remove(trackId)
    }

    override fun clear() {
        entries.clear()
    }


    companion object {
        /**
         * 30,000 ms; premiumErrorTtl below is 60,000 ms.
         */
        val successTtl = TimeUnit.SECONDS.toMillis(30)
        val premiumErrorTtl = TimeUnit.MINUTES.toMillis(1)
    }

    /**
     * expiresAt is recomputed from timestamp + ttl on every read.
     */
    private sealed interface CacheEntry {
        val timestamp: Long
        val ttl: Long
        val expiresAt: Long
            get() = timestamp + ttl

        data class Success(
            val url: String,
            override val timestamp: Long
        ) : CacheEntry {
            override val ttl = successTtl
        }

        data class PremiumError(
            override val timestamp: Long
        ) : CacheEntry {
            override val ttl = premiumErrorTtl
        }
    }
}
