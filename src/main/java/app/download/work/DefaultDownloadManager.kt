/*
 * Runs track downloads through WorkManager as unique work, one per track id, and runs deletions as
 * DeleteTrackWorker jobs. Pause and delete write to DownloadStateSource, which also backs
 * observation. Cache size and clearing go through CacheManager at the resolved storage location.
 */
package app.download.work

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.download.cache.CacheManager
import app.download.cache.StorageLocationResolver
import app.fenrania.mobile.feature.track.downloader.work.DeleteTrackWorker
import app.fenrania.mobile.feature.track.downloader.work.DownloadWorker
import app.player.di.HlsDownloaderFactory
import audiourl.HlsSourceFactory
import download.model.DownloadRequest
import download.model.DownloadState
import download.model.TrackId
import kotlinx.coroutines.flow.first
import network.DownloadManager
import network.DownloadSettings
import network.DownloadStateSource

/** Queues the download and delete workers (one unique work per track) and keeps the cache. */
internal class DefaultDownloadManager(
    private val sources: HlsSourceFactory,
    private val states: DownloadStateSource,
    private val storage: StorageLocationResolver,
    private val caches: CacheManager,
    private val downloaders: HlsDownloaderFactory,
    private val workManager: WorkManager,
    private val settings: DownloadSettings,
) : DownloadManager {
    override suspend fun startDownloads(requests: Set<DownloadRequest>) {
        val metered = settings.meteredNetworkDownloadsEnabled()
        requests.forEach {
            // KEEP leaves unfinished work of the same track id in place, so asking again for a
            // queued or running track adds nothing; the metered flag is read once for the whole
            // batch.
            workManager.enqueueUniqueWork(it.trackId, ExistingWorkPolicy.KEEP, DownloadWorker.createWorkRequest(it, metered))
        }
    }

    override suspend fun pauseDownload(trackId: String) {
        workManager.cancelUniqueWork(trackId)
        states.updateState(TrackId(trackId), DownloadState.Paused)
    }

    override suspend fun resumeDownload(trackId: String) {
        // A track with no entry in the first state snapshot is skipped; otherwise it goes back
        // through startDownloads with its stored story id.
        val info = states.observeDownloadState().first()[TrackId(trackId)] ?: return
        startDownloads(setOf(DownloadRequest(trackId, info.storyId, "")))
    }

    override suspend fun deleteDownload(trackId: String) {
        workManager.cancelUniqueWork(trackId)
        // This is plain work, not unique work, so each call queues one more DeleteTrackWorker.
        val request = OneTimeWorkRequestBuilder<DeleteTrackWorker>().setInputData(workDataOf("key_track_id" to trackId)).build()
        workManager.enqueue(request)
    }

    override suspend fun deleteTrack(trackId: String): Result<Unit> = runCatching {
        // If remove throws, the state entry stays and the Result holds the failure.
        downloaders.createDownloader(sources.createRemoteSource(trackId)).remove()
        states.deleteDownloadState(trackId)
    }

    override suspend fun clearCache() = caches.deleteCache(storage.storage)

    override suspend fun removeAll() {
        // This cancels all unfinished work in this WorkManager, not only downloads, before the
        // cache and the states are emptied.
        workManager.cancelAllWork()
        clearCache()
        states.deleteAllDownloadStates()
    }

    override fun observeDownloads() = states.observeDownloadState()

    /**
     * Returns 0 when the storage location has no cache.
     */
    override suspend fun getDownloadsSize(): Long = caches.getCache(storage.storage)?.cacheSpace ?: 0L
}
