/*
 * Runs a task in a loop until it returns, passing it the previous failure, and asks the policy
 * after each failure whether to retry. Interruption always ends the loop, whether checked before
 * an attempt or thrown by the task. Each retry sleeps for the next interval, so the defaults allow
 * two retries three seconds apart; the first RetryWithIntervals answer replaces the list once and
 * restarts the count.
 */
package app.download

internal class RetryExecutor<T>(
    private val task: (error: Throwable?) -> T,
    private val retryPolicy: (Throwable) -> RetryPolicy
) {

    private var intervals: List<Long> = DEFAULT_INTERVALS
    private var intervalsSwitched = false
    private var attemptIndex: Int = 0

    fun run(): T {
        var error: Throwable? = null
        while (true) {
            try {
                checkInterrupted()
                return task(error)
            } catch (ie: InterruptedException) {
                throw ie
            } catch (e: Throwable) {
                error = e
                val retryResult = retryPolicy(e)
                when (retryResult) {
                    RetryPolicy.AllowRetry -> {}
                    RetryPolicy.DisallowRetry -> throw e
                    is RetryPolicy.RetryWithIntervals -> if (!intervalsSwitched) {
                        intervalsSwitched = true
                        attemptIndex = 0
                        intervals = retryResult.intervals
                    }
                }
                // Checked before sleeping, so with two intervals the third failure is rethrown at
                // once.
                throwIfExhausted(e)
                sleepBeforeRetry()
                timber.log.Timber.Forest.e(e, "going to retry after interval; errorIndex = $attemptIndex, retryResult = $retryResult")
            }
        }
    }

    private fun throwIfExhausted(e: Throwable) {
        if (attemptIndex >= intervals.size) throw e
    }

    private fun sleepBeforeRetry() =
        Thread.sleep(intervals[attemptIndex++])

    companion object {
        private val DEFAULT_INTERVALS = listOf(3000L, 3000L)
    }
}
