/*
 * Turns track ids into media sources. It asks the subscription repository once whether the user is
 * premium, then builds each source through MediaSourceFactory from that track's offline spec.
 */
package app.player.mediasource

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.source.MediaSource
import audiourl.HlsSourceFactory as ContentSourcesRepository
import network.MediaSourceBuilder
import offline.download.DownloadSpec
import account.domain.SubscriptionRepository

@OptIn(UnstableApi::class)
class DefaultMediaSourceResolver(
    private val mediaSourceFactory: MediaSourceFactory,
    private val trackContentSourcesRepository: ContentSourcesRepository,
    private val subscriptionsInteractor: SubscriptionRepository,
) : MediaSourceBuilder {
    override suspend fun resolveMediaSourceFor(trackIds: Iterable<String>): List<MediaSource> {
        val userIsPremium = subscriptionsInteractor.fetchUserIsPremium()
        // The premium flag is fetched once per call, even for empty input, and the sources keep
        // the input order.
        return trackIds.map { trackId -> loadMediaSource(trackId, userIsPremium) }
    }

    private fun loadMediaSource(trackId: String, userIsPremium: Boolean): MediaSource {
        val offlineSource: DownloadSpec = trackContentSourcesRepository.createOfflineSource(trackId)
        val mediaSource: MediaSource? = mediaSourceFactory.createMediaSource(offlineSource, userIsPremium)
        // Throws IllegalStateException naming the track id, so one unavailable track fails the
        // whole list.
        checkNotNull(mediaSource) { "MediaSource for trackId: $trackId is not available" }
        return mediaSource
    }

}
