package app.bandwidth

/**
 * Combines bandwidth samples in pairs and reports each pair once. The first sample starts a
 * result. The second sample adds its elapsed time and bytes to that result and averages the two
 * bitrates by dividing their sum by the sample count. The combined result is passed to
 * onDataTransfer, and the state is then reset for the next pair. Example: samples of 400 ms at
 * 3,000,000 and 600 ms at 5,000,000 report 1000 ms and 4,000,000.
 */
class HlsBandwidthTracker(
    private val mode: BandwidthMode,
    private val onDataTransfer: (BandwidthResult) -> Unit,
) : BandwidthListener {
    private val pathSegments = linkedSetOf<String>()
    private var lastResult: BandwidthResult? = null
    private var sampleCount: Int = 0

    override fun onSample(sample: BandwidthSample) {
        sample.dataSpec.uri.pathSegments
        ++sampleCount
        val result = lastResult
        lastResult = if (result == null) {
            BandwidthResult(
                type = "HLS",
                mode = mode.name,
                elapsedMs = sample.elapsedMs,
                bytesTransferred = sample.bytesTransferred,
                bitrateEstimate = sample.bitrateEstimate,
            )
        } else if (sampleCount > 1) {
            val updatedResult = result.copy(
                elapsedMs = result.elapsedMs + sample.elapsedMs,
                bytesTransferred = result.bytesTransferred + sample.bytesTransferred,
                bitrateEstimate = (result.bitrateEstimate + sample.bitrateEstimate) / sampleCount,
            )
            onDataTransfer(updatedResult)
            pathSegments.clear()
            sampleCount = 0
            null
        } else result.copy(
            elapsedMs = result.elapsedMs + sample.elapsedMs,
            bytesTransferred = result.bytesTransferred + sample.bytesTransferred,
            bitrateEstimate = result.bitrateEstimate + sample.bitrateEstimate
        )
    }
}
