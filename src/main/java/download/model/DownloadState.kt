package download.model

sealed class DownloadState {
    /** A track the downloader has never reported: no download yet. */
    data object Idle : DownloadState()
    data object Pending : DownloadState()
    data class Downloading(val progress: Int) : DownloadState()
    data object Paused : DownloadState()
    data object Cancelled : DownloadState()
    data object Completed : DownloadState()
    data object Failed : DownloadState()
}
