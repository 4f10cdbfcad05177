package app.bandwidth

/**
 * Aggregated bandwidth figures, tagged with a stream type label and the name of a mode.
 */
data class BandwidthResult(
    val type: String,
    val mode: String,
    val elapsedMs: Int,
    val bytesTransferred: Long,
    val bitrateEstimate: Long
)
