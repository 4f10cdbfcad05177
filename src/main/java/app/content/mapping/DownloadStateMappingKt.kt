package app.content.mapping

import app.fenrania.mobile.feature.content_data.data.database.entities.DownloadStateEntity
import download.model.DownloadState
import download.model.TrackDownloadInfo
import download.model.TrackId

/**
 * The status string is parsed with valueOf, so a name that matches no DownloadStatus throws
 * IllegalArgumentException. Stored progress is read only in the DOWNLOADING state.
 */
internal fun DownloadStateEntity.toDownloadState(): TrackDownloadInfo =
    TrackDownloadInfo(
        trackId = TrackId(trackId),
        uniqueWorkId = uniqueWorkId,
        state = when (DownloadStatus.valueOf(status)) {
            DownloadStatus.DOWNLOADING -> DownloadState.Downloading(progress)
            DownloadStatus.CANCELLED -> DownloadState.Cancelled
            DownloadStatus.DOWNLOADED -> DownloadState.Downloaded
            DownloadStatus.ENQUEUED -> DownloadState.Enqueued
            DownloadStatus.FAILED -> DownloadState.Failed
            DownloadStatus.NOT_DOWNLOADED -> DownloadState.NotDownloaded
        },
        storyId = storyId
    )

/**
 * Its name is what gets persisted, so renaming a DownloadStatus constant breaks reading rows
 * already stored.
 */
internal fun DownloadState.toDownloadStatusEnum(): DownloadStatus =
    when (this) {
        is DownloadState.Downloading -> DownloadStatus.DOWNLOADING
        is DownloadState.Cancelled -> DownloadStatus.CANCELLED
        is DownloadState.Downloaded -> DownloadStatus.DOWNLOADED
        is DownloadState.Enqueued -> DownloadStatus.ENQUEUED
        is DownloadState.Failed -> DownloadStatus.FAILED
        is DownloadState.NotDownloaded -> DownloadStatus.NOT_DOWNLOADED
    }

/**
 * Progress is only meaningful while downloading. Every other state stores 0f, for example
 * Downloaded is saved with progress 0f.
 */
internal fun TrackDownloadInfo.toDownloadStateEntity(): DownloadStateEntity =
    DownloadStateEntity(
        trackId = trackId.value,
        storyId = storyId,
        status = state.toDownloadStatusEnum().name,
        progress = (state as? DownloadState.Downloading)?.progress ?: 0f,
        uniqueWorkId = uniqueWorkId,
    )
