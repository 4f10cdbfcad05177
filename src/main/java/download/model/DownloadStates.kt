/*
 * Extension predicates over DownloadState. Every state except Completed and Failed counts as
 * pending, including Cancelled and Idle.
 */
package download.model

/**
 * The when has no else branch, so adding a new state forces a choice here.
 */
fun DownloadState.isPending(): Boolean =
    when (this) {
        is DownloadState.Downloading,
        is DownloadState.Paused,
        is DownloadState.Cancelled,
        is DownloadState.Idle,
        is DownloadState.Pending -> true
        is DownloadState.Completed,
        is DownloadState.Failed -> false
    }

/**
 * This is true only for Completed.
 */
fun DownloadState.isCompleted(): Boolean =
    when (this) {
        is DownloadState.Completed -> true
        is DownloadState.Pending,
        is DownloadState.Cancelled,
        is DownloadState.Idle,
        is DownloadState.Downloading,
        is DownloadState.Paused,
        is DownloadState.Failed -> false
    }
