package app.bandwidth

import androidx.media3.datasource.DataSpec

/**
 * One closed measurement window from the meter: its duration, its bytes and the estimate at that
 * moment.
 */
data class BandwidthSample(
    val dataSpec: DataSpec,
    val elapsedMs: Int,
    val bytesTransferred: Long,
    val bitrateEstimate: Long,
)
