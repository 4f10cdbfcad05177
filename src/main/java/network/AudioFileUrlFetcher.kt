package network

import download.model.TrackResult

/** Resolves a track id to the url of its HLS playlist. */
interface AudioFileUrlFetcher {
    fun resolveUrl(trackId: String): TrackResult
    fun getCachedUrl(trackId: String): String?
    fun invalidate(trackId: String)
    fun clear()
}
