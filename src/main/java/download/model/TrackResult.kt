package download.model

sealed class TrackResult {
    data class Success(val data: TrackUrl) : TrackResult() {
        val trackUrl: TrackUrl get() = data
    }
    data class NotAvailable(val trackId: String) : TrackResult()
    /** A premium track refused to a user without a subscription. */
    data class Error(val subscriptionId: String) : TrackResult() {
        val error: Throwable get() = TrackNotAvailableException(subscriptionId)
    }
}

data class TrackUrl(val url: String)
