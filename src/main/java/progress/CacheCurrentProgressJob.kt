/*
 * Every 500 ms, reads the player's current media item id and content position and passes them to
 * the audio source's seekToAudioItem. Only one ticker-driven collection is held in the job slot at
 * a time: starting goes through replaceJob, and cancel calls cancelJob on the same slot.
 */
package progress

import app.flow.DispatcherProvider
import app.flow.JobSlot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation.GlobalPlayerAudioSource
import app.navigation.PlayerAccessor

class CacheCurrentProgressJob(
    private val audioSource: GlobalPlayerAudioSource,
    private val exoPlayerAccessor: PlayerAccessor
) {

    private val job = JobSlot()

    private suspend fun cacheCurrentProgress() {
        // If withPlayer gives null, both values become null, and that tick does nothing.
        val (audioItemId, currentPosition) = exoPlayerAccessor.withPlayer {
            currentMediaItem?.mediaId to contentPosition
        } ?: (null to null)

        // The id must be present and the position must be above zero, so a position of 0 is never
        // passed on.
        if (audioItemId != null && currentPosition != null && currentPosition > 0) {
            audioSource.seekToAudioItem(audioItemId, currentPosition)
        }
    }

    fun cancel() = job.cancelJob()

    fun startCachingCurrentProgressIn(scope: CoroutineScope) {
        job.replaceJob {
            // With FIXED_DELAY, the 500 ms pause counts from when each tick is received, so a slow
            // cacheCurrentProgress pushes later ticks back.
            ticker(PROGRESS_CACHE_INTERVAL_MS, context = DispatcherProvider.dispatcher(), mode = TickerMode.FIXED_DELAY)
                .consumeAsFlow()
                .onEach { cacheCurrentProgress() }
                .launchIn(scope)
        }
    }

    companion object {
        private const val PROGRESS_CACHE_INTERVAL_MS = 500L
    }
}
