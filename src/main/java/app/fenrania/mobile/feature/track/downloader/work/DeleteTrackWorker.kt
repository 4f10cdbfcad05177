/*
 * Deletes one downloaded track in the background: doWork injects the download manager through the
 * download API's worker component, reads the track id from input data and maps the deletion result
 * to success or failure.
 */
package app.fenrania.mobile.feature.track.downloader.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.fenrania.context.globalComponent
import network.DownloadManager
import network.DownloadApi
import di2.CacheComponent
import lazy.ApiHolder
import javax.inject.Inject
import logging.Logger

class DeleteTrackWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /**
     * Resolved on first use; the !! throws if no holder is registered for DownloadApi.
     */
    private val api: CacheComponent by lazy {
        val holder = applicationContext.globalComponent.apiHolders[DownloadApi::class.java]!!
        val downloaderApi = holder.get() as DownloadApi
        downloaderApi as CacheComponent
    }

    @Inject
    lateinit var downloadManager: DownloadManager

    companion object {

    }

    override suspend fun doWork(): Result {
        // Must run first, because reading the lateinit downloadManager before injection throws.
        api.workerComponentBuilder().build().inject(this)
        // A missing id fails the work without attempting any deletion.
        val trackId = inputData.getString("key_track_id") ?: return Result.failure()
        Logger.debug("Deleting track with id = $trackId")
        val result = downloadManager.deleteTrack(trackId)
        return if (result.isSuccess) Result.success() else Result.failure()
    }

}
