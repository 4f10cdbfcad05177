/*
 * Sets dependencies on the download and delete workers after construction, one static method per
 * field. Each method assigns its value to the worker field named in its body, and that field does
 * not always match the method's name. Only the download service setter takes an untyped value.
 */
package workinjection

import app.fenrania.mobile.feature.track.downloader.work.DeleteTrackWorker
import app.fenrania.mobile.feature.track.downloader.work.DownloadWorker
import app.notification2.NotificationChecker
import app.notification3.NotificationBuilderFactory
import app.player.di.TrackDownloader
import content.interactor.StoryRepository
import content.interactor.UserContentRepository
import network.DownloadManager
import network.DownloadStateSource

object DownloadWorker_MembersInjector {
    /**
     * The value arrives as Any and is cast to TrackDownloader, so a value of any other type throws
     * ClassCastException here rather than at injection time.
     */
    @JvmStatic fun injectDownloadService(worker: DownloadWorker, value: Any) { worker.downloader = value as TrackDownloader }
    @JvmStatic fun injectDataSourceFactory(worker: DownloadWorker, value: NotificationBuilderFactory) { worker.backgroundWorkNotificationsFactory = value }
    @JvmStatic fun injectFileManager(worker: DownloadWorker, value: DownloadStateSource) { worker.downloadStateStorage = value }
    @JvmStatic fun injectNotificationConfiguration(worker: DownloadWorker, value: NotificationChecker) { worker.notificationsManager = value }
    @JvmStatic fun injectSessionController(worker: DownloadWorker, value: StoryRepository) { worker.storyInteractor = value }
    @JvmStatic fun injectUserDataSourceFactory(worker: DownloadWorker, value: UserContentRepository) { worker.trackInteractor = value }
}

object DeleteTrackWorker_MembersInjector {
    @JvmStatic fun injectDownloadTracker(worker: DeleteTrackWorker, value: DownloadManager) { worker.downloadManager = value }
}
