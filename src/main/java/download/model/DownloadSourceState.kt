package download.model

// The download state of one source (track) of a story, as the list builders read it.
sealed class DownloadSourceState {
    data object Queued : DownloadSourceState()
    data class InProgress(val progress: Float) : DownloadSourceState()
    data object Cancelled : DownloadSourceState()
    data object Failed : DownloadSourceState()
    data object Completed : DownloadSourceState()
    data object Unavailable : DownloadSourceState()
}

object DownloadStates {
    fun isPending(state: DownloadSourceState) = state is DownloadSourceState.Queued || state is DownloadSourceState.InProgress
}
