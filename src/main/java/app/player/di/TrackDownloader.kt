/*
 * Downloads one track from start to finish and mirrors its progress into DownloadStateSource. The
 * spec is built from the track id. A fully cached track is marked Completed without network work.
 * Otherwise HlsKeyDownloader refreshes playlists and keys, and then a CatchingDownloader fetches
 * the media under a per-track lock with retries. The active downloader is kept in a field so that
 * cancelDownload can stop it.
 */
package app.player.di

import androidx.annotation.OptIn
import androidx.core.net.toUri
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Downloader
import app.datasource.ContentLoadException
import app.download.retry
import app.download.RetryPolicy
import app.download.TrackMutex
import app.hls.cache.HlsCacheChecker
import audiourl.HlsSourceFactory
import download.model.DownloadState
import download.model.TrackId
import java.io.IOException
import kotlinx.coroutines.runBlocking
import logging.Logger
import network.DownloadStateSource
import offline.download.PlaylistSource

@OptIn(UnstableApi::class)
internal class TrackDownloader(
    private val contentSourcesRepository: HlsSourceFactory,
    private val trackMutex: TrackMutex,
    private val hlsTrackFullyCachedPredicate: HlsCacheChecker,
    private val hlsDownloader: HlsKeyDownloader,
    private val downloaderFactory: HlsDownloaderFactory,
    private val downloadStateStorage: DownloadStateSource
) {

    /**
     * Set only once a download call gets past the cache check, so cancelDownload has no effect
     * before that point.
     */
    private var currentDownloader: Downloader? = null

    fun cancelDownload() {
        this.currentDownloader?.cancel()
    }

    /**
     * Exceptions thrown outside downloadBlock, for example from the key download or the URL
     * lookup, come back as a failed Result through runCatching, with no state update.
     */
    suspend fun download(
        trackId: TrackId,
        onProgress: (progress: Float) -> Unit
    ): Result<Unit> = runCatching<Unit> {
        val spec = contentSourcesRepository.createRemoteSource(trackId.value)

        if (spec.playlistUri == null) {
            val exception = Exception("No playlist uri for track with id $trackId")

            downloadStateStorage.updateState(trackId, DownloadState.Failed)

            // Because runCatching is inline, this return exits download itself.
            return Result.failure(exception)
        }

        val uri = spec.playlistUri.toUri()
        val isCached = hlsTrackFullyCachedPredicate.checkCacheStatus(
            mediaItemUri = uri,
            storage = spec.storageType
        ) == HlsCacheChecker.CacheStatus.ValidFullyCached

        if (isCached) {
            Logger.tag(TAG).debug("Track fully cached, skipping download")

            downloadStateStorage.updateState(trackId, DownloadState.Completed)

            return Result.success(Unit)
        }

        hlsDownloader.download(spec)

        currentDownloader = downloaderFactory.createDownloader(spec)

        val progressListener = object : Downloader.ProgressListener {
            override fun onProgress(
                contentLength: Long,
                bytesDownloaded: Long,
                percentDownloaded: Float
            ) {
                val percents = percentDownloaded.toInt()

                // Only whole percentages from 0 to 99 are reported. For example, 99.7 becomes 99
                // and is sent, while 100.0 becomes 100 and is skipped, leaving the final state to
                // the Completed update. The callback still receives the unrounded float.
                if (percents in 0..<100) {
                    Logger.tag(TAG).debug("Download progress for track id = $trackId, $percentDownloaded percents")

                    downloadStateStorage.updateState(trackId, DownloadState.Downloading(percents))
                    onProgress(percentDownloaded)
                }
            }
        }

        // Ignores the throwable it is given and calls the same downloader again. Errors come back
        // as a Result instead of escaping.
        val downloadBlock: (Throwable?) -> Result<Unit> = {
            try {
                currentDownloader?.download(progressListener)
                downloadStateStorage.updateState(trackId, DownloadState.Completed)

                Result.success(Unit)
            } catch (e: IOException) {
                // Any IOException, including a NullPointerException wrapped by CatchingDownloader,
                // is reported against the master playlist URI, so the retry policy sees a
                // ContentLoadException.
                val contentLoadException = ContentLoadException.Companion.create(
                    contentUrl = PlaylistSource.MasterPlaylistSource(uri),
                    cause = e
                )

                downloadStateStorage.updateState(trackId, DownloadState.Failed)

                Result.failure(contentLoadException)
            }
        }

        val removeTrackId = spec.trackId
        // tryLock takes the per-track lock without waiting when it is free. Otherwise runBlocking
        // blocks the calling thread until the other holder unlocks. Both paths release the lock in
        // finally.
        val result = if (trackMutex.mutex.tryLock(removeTrackId)) {
            try {
                retry(::defaultRetryPolicy, downloadBlock)
            } finally {
                trackMutex.mutex.unlock(removeTrackId)
            }
        } else {
            runBlocking {
                trackMutex.mutex.lock(removeTrackId)

                try {
                    retry(::defaultRetryPolicy, downloadBlock)
                } finally {
                    trackMutex.mutex.unlock(removeTrackId)
                }
            }
        }

        Logger.debug("Download result for ${spec.trackId} = $result")

        return result
    }

    private companion object {
        private const val TAG = "TrackDownloaderImpl"

        /**
         * Applies the same rule as HlsKeyDownloader: a ContentLoadException with a code outside
         * 400..599 is final, and anything else may retry.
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
