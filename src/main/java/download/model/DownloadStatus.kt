package download.model

/** The player's name for a track's download state; Idle is a track with no download yet. */
object DownloadStatus {
    val Idle: DownloadState = DownloadState.Idle
}
