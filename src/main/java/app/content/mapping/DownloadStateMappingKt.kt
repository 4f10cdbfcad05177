/*
 * Converts track download records between the database entity and the domain TrackDownloadInfo.
 * The entity stores the state as a DownloadStatus name and progress as a float, and the domain
 * uses a sealed DownloadState. The two directions do not fully round-trip, because Idle is written
 * as CANCELLED and progress is turned into a whole number when read.
 */
package app.content.mapping

import app.fenrania.mobile.feature.content_data.data.database.entities.DownloadStateEntity
import download.model.DownloadState
import download.model.TrackDownloadInfo
import download.model.TrackId

/**
 * Entry names are persisted through name and read back with valueOf, so renaming an entry breaks
 * rows already stored.
 */
internal enum class DownloadStatus { DOWNLOADING, CANCELLED, DOWNLOADED, ENQUEUED, FAILED, PAUSED }

internal fun DownloadStateEntity.toDownloadState(): TrackDownloadInfo =
    TrackDownloadInfo(
        trackId = TrackId(trackId),
        uniqueWorkId = uniqueWorkId,
        state = when (DownloadStatus.valueOf(state)) {
            DownloadStatus.DOWNLOADING -> DownloadState.Downloading(progress.toInt())
            DownloadStatus.CANCELLED -> DownloadState.Cancelled
            DownloadStatus.DOWNLOADED -> DownloadState.Completed
            DownloadStatus.ENQUEUED -> DownloadState.Pending
            DownloadStatus.FAILED -> DownloadState.Failed
            DownloadStatus.PAUSED -> DownloadState.Paused
        },
        storyId = storyId
    )

internal fun DownloadState.toDownloadStatusEnum(): DownloadStatus =
    when (this) {
        is DownloadState.Downloading -> DownloadStatus.DOWNLOADING
        is DownloadState.Idle,
        is DownloadState.Cancelled -> DownloadStatus.CANCELLED
        is DownloadState.Completed -> DownloadStatus.DOWNLOADED
        is DownloadState.Pending -> DownloadStatus.ENQUEUED
        is DownloadState.Failed -> DownloadStatus.FAILED
        is DownloadState.Paused -> DownloadStatus.PAUSED
    }

/**
 * Progress is only meaningful while downloading. Every other state stores 0f, for example
 * Completed is saved with progress 0f.
 */
internal fun TrackDownloadInfo.toDownloadStateEntity(): DownloadStateEntity =
    DownloadStateEntity(
        trackId = trackId.value,
        storyId = storyId,
        state = state.toDownloadStatusEnum().name,
        progress = (state as? DownloadState.Downloading)?.progress?.toFloat() ?: 0f,
        uniqueWorkId = uniqueWorkId,
    )
