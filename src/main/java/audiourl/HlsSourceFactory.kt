/*
 * Builds HLS download specs for a track on the resolver's current storage. The offline spec has no
 * playlist URI. The remote one resolves its URI through the fetcher and getOrThrow, so a failed
 * resolution surfaces as an exception from createRemoteSource.
 */
package audiourl

import app.download.cache.StorageLocationResolver
import download.model.getOrThrow
import network.AudioFileUrlFetcher
import offline.download.DownloadSpec
import offline.download.MediaContainerType

class HlsSourceFactory(
    private val storageResolver: StorageLocationResolver,
    private val audioFileUrlFetcher: AudioFileUrlFetcher
) {
    fun createOfflineSource(trackId: String) = DownloadSpec(
        trackId = trackId,
        storageType = storageResolver.storage,
        mediaContainerType = MediaContainerType.HLS
    )

    fun createRemoteSource(trackId: String) = DownloadSpec(
        trackId = trackId,
        storageType = storageResolver.storage,
        mediaContainerType = MediaContainerType.HLS,
        playlistUri = audioFileUrlFetcher.resolveUrl(trackId).getOrThrow().url
    )
}
