/*
 * Unwraps a TrackResult: Success yields its data, and every other case throws its matching
 * exception.
 */
package download.model

fun TrackResult.getOrThrow() = when (this) {
    is TrackResult.Success -> data
    is TrackResult.NotAvailable -> throw TrackNotAvailableException(trackId)
    is TrackResult.Error -> throw error
}
