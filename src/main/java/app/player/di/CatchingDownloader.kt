/*
 * Runs a Media3 Downloader under a shared PriorityTaskManager. Each attempt registers the
 * priority, proceeds, runs the wrapped download and then drops the registration. If a
 * PriorityTooLowException escapes, the whole attempt is repeated. A NullPointerException is
 * rethrown as an IOException, and cancel and remove pass straight through to the wrapped
 * downloader.
 */
package app.player.di

import androidx.annotation.OptIn
import androidx.media3.common.PriorityTaskManager
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Downloader
import java.io.IOException
import logging.Logger

@OptIn(UnstableApi::class)
internal class CatchingDownloader(
    private val downloader: Downloader,
    private val priorityTaskManager: PriorityTaskManager,
    private val priority: Int = -1000
) : Downloader {

    override fun cancel() {
        downloader.cancel()
    }

    @Throws(IOException::class, InterruptedException::class)
    override fun download(listener: Downloader.ProgressListener?) {

        // Starts the download again whenever a higher priority task preempts it
        try {
            var retry: Boolean
            do {
                retry = false
                // Registers this task's priority, which is -1000 by default. PriorityTaskManager
                // lets larger values go first, so this download yields to any task registered with
                // a larger value.
                priorityTaskManager.add(priority)
                try {
                    priorityTaskManager.proceed(priority)
                    downloader.download(listener)
                } catch (e: PriorityTaskManager.PriorityTooLowException) {
                    retry = true
                    Logger.tag(TAG).error(e, "Caught PriorityTooLowException, going to re-download soon")
                } finally {
                    // Runs after each attempt whatever its outcome, so every add is paired with
                    // one remove and a preempted or failed attempt leaves no registration behind.
                    priorityTaskManager.remove(priority)
                }
            } while (retry)
        } catch (e: NullPointerException) {
            Logger.tag(TAG).error(e, "NullPointerException in downloader")
            // Turning the NullPointerException into an IOException lets callers that handle
            // IOException, such as TrackDownloader, treat it as an ordinary failed download.
            throw IOException(e) // wrap into a generic IO exception
        }
    }

    override fun remove() {
        downloader.remove()
    }

    companion object {
        private const val TAG = "CatchingDownloader"
    }
}
