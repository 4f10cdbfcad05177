/*
 * Runs one track download as a WorkManager foreground job and keeps its stored state and progress
 * notification current. createWorkRequest packs the track id, story id and track name into the
 * input data, and doWork reads them back under the same keys. doWork first injects its
 * dependencies, then clears the story's cached data, saves a Pending state and hands a
 * ProgressListener to the downloader. Each progress callback either publishes progress and
 * refreshes the notification or, once the work is stopped, cancels the download and marks the
 * track Cancelled. Every notification for a track shares one id, so later posts replace earlier
 * ones.
 */
package app.fenrania.mobile.feature.track.downloader.work

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.fenrania.context.globalComponent
import network.DownloadStateSource
import network.DownloadApi
import di2.CacheComponent
import di2.WorkerComponent
import app.notification3.NotificationBuilderFactory
import app.ui.ext.combine
import app.player.di.TrackDownloader
import lazy.ApiHolder
import content.interactor.StoryRepository
import content.interactor.UserContentRepository
import kotlinx.coroutines.sync.Mutex
import text.MessageComponent
import download.model.DownloadRequest
import download.model.DownloadState
import download.model.TrackDownloadInfo
import download.model.TrackId
import app.notification2.NotificationChecker
import resources.R as CoreRes
import app.story.model.StoryFilterRequest
import app.text.Clause
import timber.log.Timber
import javax.inject.Inject

class DownloadWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Kept for building notifications, resolving strings and creating the WorkManager cancel
     * intent.
     */
    private val context: Context = appContext

    /**
     * Built lazily from the application context. This throws if the application is not a
     * DiOwner, and throws on !! if no TrackDownloaderApi holder is registered.
     */
    private val downloaderApi: WorkerComponent by lazy {
        // The component is resolved once, on first access, which happens inside doWork.
        val holder = applicationContext.globalComponent.apiHolders[DownloadApi::class.java]!!
        val api = holder.get() as DownloadApi
        (api as CacheComponent).workerComponentBuilder().build()
    }

    /**
     * This and the other injected fields are set only by downloaderApi.inject in doWork, so
     * reading them before that call throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var downloader: TrackDownloader

    @Inject
    lateinit var backgroundWorkNotificationsFactory: NotificationBuilderFactory

    @Inject
    lateinit var downloadStateStorage: DownloadStateSource

    @Inject
    lateinit var notificationsManager: NotificationChecker

    @Inject
    lateinit var storyInteractor: StoryRepository

    @Inject
    lateinit var trackInteractor: UserContentRepository

    override suspend fun doWork(): Result {
        // Must run before anything below, since every lateinit dependency is used after this
        // point.
        downloaderApi.inject(this)

        // A missing name only yields an empty title prefix, but a missing track or story id fails
        // the work before any foreground notification or stored state is created.
        val trackName = inputData.getString(KEY_TRACK_NAME) ?: ""
        val trackIdString = inputData.getString(KEY_TRACK_ID)
        val storyIdString = inputData.getString(KEY_STORY_ID)

        if (trackIdString == null || storyIdString == null) return Result.failure()

        // Promotes the job to the foreground early, with the notification at 0%, before the
        // storage and repository calls below run.
        setForegroundAsync(createForegroundInfo(trackId = trackIdString, trackName = trackName))

        Timber.tag(TAG).d("Starting work for $trackIdString")

        val trackId = TrackId(trackIdString)

        // Save initial download state for the track
        val initialTrackDownloadInfo =
            TrackDownloadInfo(
                trackId = trackId,
                uniqueWorkId = id.toString(),
                state = DownloadState.Pending,
                storyId = storyIdString,
            )

        // The story and user content for this story id are removed before the Pending state is
        // saved, so stored data for the story is reset while this download runs.
        storyInteractor.clearStories(StoryFilterRequest(ids = setOf(storyIdString)))
        trackInteractor.removeUserContent(storyIdString)

        downloadStateStorage.save(initialTrackDownloadInfo)

        val mutex = Mutex()

        // Locked with a null owner and unlocked in finally, so the unlock runs whether the
        // download returns or throws.
        mutex.lock(owner = null)
        try {
            setForegroundAsync(createForegroundInfo(trackId = trackIdString, trackName = trackName))

            // The downloader's Result is folded into a WorkManager Result: success while stopped
            // counts as failure, and any failure cause is logged before failing.
            return downloader.download(TrackId(trackIdString), ProgressListener(trackIdString, trackName))
                .fold(
                    onSuccess = {
                        if (isStopped) {
                            Timber.tag(TAG).d(
                                "Download work for trackId = $trackIdString finished but was cancelled",
                            )

                            Result.failure()
                        } else {
                            Timber.tag(TAG).d(
                                "Download work for trackId = $trackIdString successfully finished",
                            )

                            Result.success()
                        }
                    },
                    onFailure = { cause ->
                        Timber.tag(TAG).e(
                            cause,
                            "Download work failed for trackId = $trackIdString",
                        )

                        Result.failure()
                    },
                )
        } finally {
            mutex.unlock(owner = null)
        }
    }

    /**
     * From Android Q the data sync foreground service type is declared, and older versions use the
     * two-argument form; both use the per-track notification id.
     */
    private fun createForegroundInfo(trackId: String, trackName: String): ForegroundInfo {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                notificationId(trackId),
                buildProgressNotification(trackName = trackName),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
        } else {
            ForegroundInfo(
                notificationId(trackId),
                buildProgressNotification(trackName = trackName),
            )
        }
    }

    /**
     * Builds the full notification each time, so every progress update recreates the channel,
     * cancel intent and texts.
     */
    private fun buildProgressNotification(trackName: String, progress: Int = 0): Notification {
        val notification = backgroundWorkNotificationsFactory
            .createNotification(DOWNLOAD_CHANNEL_ID, DOWNLOAD_NOTIFICATION_ID)

        // The intent is bound to this work's id, so tapping the action stops the worker, which
        // ProgressListener then notices through isStopped.
        val cancel = WorkManager
            .getInstance(context)
            // Requires ID of the work.
            .createCancelPendingIntent(id)

        val cancelLabel = context.getString(CoreRes.string.core_cancel)

        val textMessage = MessageComponent.from(context).clauseFormatter()

        // Progress 42 with the track name Song gives the title "Song — 42%".
        val title = "$trackName \u2014 $progress%"

        val description = Clause.TextLocalisedClause(CoreRes.string.core_download_notification_description)

        // Channels exist only from Android O; on older versions the builder is used without a
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification.setChannelId(createDownloadChannel().id)
        }

        return notification
            .setContentTitle(title)
            .setContentText(textMessage.format(description))
            .setOngoing(true)
            // Add the cancel action to the notification which can
            // be used to cancel the worker
            .addAction(CoreRes.drawable.dira_cancel, cancelLabel, cancel)
            .setProgress(100, progress, false)
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createDownloadChannel(): NotificationChannel {
        val textMessage = MessageComponent.from(context).clauseFormatter()
        val name = textMessage.format(Clause.TextLocalisedClause(CoreRes.string.notification_channel_download_name))
        // The channel description joins the channel name clause and the notification description
        // clause into one formatted text.
        val description =
            textMessage.format(
                listOf(
                    Clause.TextLocalisedClause(CoreRes.string.notification_channel_download_name),
                    Clause.TextLocalisedClause(CoreRes.string.core_download_notification_description),
                ).combine(),
            )

        val channelId = DOWNLOAD_CHANNEL_ID
        // Default importance, with lights, vibration and badge disabled, keeps repeated progress
        // updates quiet.
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        val mChannel = NotificationChannel(channelId, name, importance)
        mChannel.description = description.toString()
        mChannel.enableLights(false)
        mChannel.enableVibration(false)
        mChannel.setShowBadge(false)

        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.createNotificationChannel(mChannel)

        return mChannel
    }

    @SuppressLint("MissingPermission")
    private fun showProgressNotification(trackId: String, trackName: String, progress: Float) {
        // When notificationsManager reports notifications disabled, nothing is posted and the
        // visible notification keeps its last progress.
        if (notificationsManager.isNotificationsEnabled()) {
            NotificationManagerCompat.from(context)
                .notify(notificationId(trackId), buildProgressNotification(trackName, progress.toInt()))
        }
    }

    /**
     * Stops the transfer in the downloader and records Cancelled for the track, so the stored
     * state no longer reads Pending.
     */
    private fun cancelDownload(trackId: String) {
        downloader.cancelDownload()
        downloadStateStorage.updateState(TrackId(trackId), DownloadState.Cancelled)
    }

    /**
     * Passed to the downloader as a (Float) -> Unit callback; being an inner class lets it read
     * isStopped and call the worker's methods on each update.
     */
    private inner class ProgressListener(private val trackId: String, private val trackName: String) :
        (Float) -> Unit {
        override fun invoke(progress: Float) {
            if (isStopped) {
                cancelDownload(trackId)
            } else {
                // Observers read the value under KEY_PROGRESS from the work's progress Data.
                setProgressAsync(Data.Builder().putFloat(KEY_PROGRESS, progress).build())
                showProgressNotification(trackId, trackName, progress)
            }
        }
    }

    companion object {
        private const val KEY_PROGRESS = "key_progress"

        /**
         * These public keys are the contract between createWorkRequest and doWork.
         */
        const val KEY_TRACK_ID = "key_track_id"
        const val KEY_STORY_ID = "key_story_id"
        const val KEY_TRACK_NAME = "key_track_name"

        private const val DOWNLOAD_CHANNEL_ID = "ForegroundDownloadNotification"

        /**
         * Added to each track id's hash to derive per-track notification ids.
         */
        private const val DOWNLOAD_NOTIFICATION_ID = 1330

        private const val TAG = "DownloadWorker"

        /**
         * For track id "abc" the hash 96354 plus 1330 gives id 97684; Int addition wraps silently
         * on overflow, and two ids with colliding hashes share one notification.
         */
        private fun notificationId(trackId: String): Int {
            return trackId.hashCode() + DOWNLOAD_NOTIFICATION_ID
        }

        /**
         * The network type follows mobileOnly, and the three input strings are stored under the
         * keys doWork reads.
         */
        fun createWorkRequest(track: DownloadRequest, mobileOnly: Boolean): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<DownloadWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(
                            if (mobileOnly) {
                                NetworkType.CONNECTED
                            } else {
                                NetworkType.UNMETERED
                            },
                        )
                        .build(),
                )
                .setInputData(
                    Data.Builder()
                        .putString(KEY_TRACK_ID, track.trackId)
                        .putString(KEY_STORY_ID, track.storyId)
                        .putString(KEY_TRACK_NAME, track.trackName)
                        .build(),
                )
                .build()
        }
    }
}
