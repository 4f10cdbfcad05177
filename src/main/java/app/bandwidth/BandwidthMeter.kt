/*
 * Acts as a media3 TransferListener that times network transfers and turns each finished window of
 * bytes into a bits-per-second sample. Each sample goes into a weighted sliding percentile, whose
 * median becomes the estimate. Overlapping requests share one window: timing starts when the first
 * request begins, and each transfer end closes the window and restarts it. The estimate stays at
 * its starting value until 2 seconds or 512 KiB have been counted in total. Every finished window
 * is still reported to listeners. The transfer start, bytes and end callbacks are synchronized.
 */
package app.bandwidth

import android.os.Handler
import androidx.annotation.OptIn
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Clock
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.upstream.SlidingPercentile
import kotlin.math.sqrt

/**
 * Estimates bandwidth by listening to data transfers. The bandwidth estimate is calculated using a
 * [SlidingPercentile].
 */
@OptIn(UnstableApi::class)
class BandwidthMeter(
    maxWeight: Int = 2000,
    private val clock: Clock = Clock.DEFAULT,
) : TransferListener {
    private val listeners = BandwidthListener.ListenerRegistry()
    /**
     * Samples are weighted. Once their total weight passes maxWeight, the oldest samples are
     * dropped, so the median follows recent throughput.
     */
    private var bitrateEstimator = SlidingPercentile(maxWeight)

    private var activeRequests = 0
    private var streamStartMs = 0L
    private var bytesInWindow = 0L
    private var totalElapsedMs = 0L
    private var totalBytes = 0L
    /**
     * Reported as the estimate until enough time or bytes have been seen for the median to be
     * used.
     */
    private var bitrateEstimate = 1_000_000L
    private var lastReportedBitrate = 0L

    fun addListener(eventHandler: Handler, eventListener: BandwidthListener) {
        listeners.addListener(eventHandler, eventListener)
    }

    private fun maybeNotify(sample: BandwidthSample) {
        // A sample is skipped only when it carries no time and no bytes and the estimate has not
        // changed since the last report.
        val shouldSkip = sample.elapsedMs == 0 &&
                sample.bytesTransferred == 0L &&
                bitrateEstimate == lastReportedBitrate

        if (shouldSkip) {
            return
        }

        lastReportedBitrate = bitrateEstimate

        listeners.notifySample(sample)
    }

    private fun isTrackable(dataSpec: DataSpec, isNetwork: Boolean): Boolean {
        if (!isNetwork) return false
        // Transfers flagged as possibly not using full network speed are left out and add nothing
        // to any window.
        if (dataSpec.isFlagSet(DataSpec.FLAG_MIGHT_NOT_USE_FULL_NETWORK_SPEED)) return false
        return true
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // no-op
    }

    @Synchronized
    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        if (!isTrackable(dataSpec, isNetwork)) return

        // Only the first of several concurrent requests starts the clock, so overlapping transfers
        // are timed as one stream.
        if (activeRequests == 0) {
            streamStartMs = clock.elapsedRealtime()
        }

        activeRequests++
    }

    @Synchronized
    override fun onBytesTransferred(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean,
        bytesTransferred: Int,
    ) {
        if (!isTrackable(dataSpec, isNetwork)) return

        bytesInWindow += bytesTransferred.toLong()
    }

    @Synchronized
    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        if (!isTrackable(dataSpec, isNetwork)) return

        // An end without a matching tracked start throws IllegalStateException.
        Assertions.checkState(activeRequests > 0)

        val nowMs = clock.elapsedRealtime()
        // Example: 250,000 bytes over 500 ms gives 250000 × 8000 / 500 = 4,000,000 bits per
        // second, with weight sqrt(250000) = 500.
        val elapsedMs = (nowMs - streamStartMs).toInt()

        totalElapsedMs += elapsedMs.toLong()
        totalBytes += bytesInWindow

        // A zero-length window adds no sample. Its bytes carry over into the next window, but the
        // request count is still decremented below.
        if (elapsedMs > 0) {
            val bitsPerSecond = bytesInWindow * 8000f / elapsedMs
            val weight = sqrt(bytesInWindow.toDouble()).toInt()

            bitrateEstimator.addSample(weight, bitsPerSecond)

            // Example: after four 500 ms windows, totalElapsedMs reaches 2000 and the median
            // starts being used even if fewer than 512 KiB have arrived.
            if (totalElapsedMs >= ELAPSED_MILLIS_FOR_ESTIMATE ||
                totalBytes >= BYTES_FOR_ESTIMATE
            ) {
                bitrateEstimate = bitrateEstimator.getPercentile(0.5f).toLong()
            }

            maybeNotify(
                sample = BandwidthSample(
                    dataSpec = dataSpec,
                    elapsedMs = elapsedMs,
                    bytesTransferred = bytesInWindow,
                    bitrateEstimate = bitrateEstimate
                )
            )

            // The window restarts now, so transfers that are still active are measured from this
            // point on.
            streamStartMs = nowMs
            bytesInWindow = 0L
        }

        activeRequests--
    }

    companion object {
        private const val ELAPSED_MILLIS_FOR_ESTIMATE = 2_000L
        private const val BYTES_FOR_ESTIMATE = 512L * 1024
    }
}
