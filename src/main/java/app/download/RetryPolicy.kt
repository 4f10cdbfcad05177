/*
 * What a retry policy answers for a failure: retry, stop, or retry with intervals.
 */
package app.download

sealed class RetryPolicy {

    data object AllowRetry : RetryPolicy()
    data object DisallowRetry : RetryPolicy()
    class RetryWithIntervals protected constructor() : RetryPolicy() {
        lateinit var intervals: List<Long>
            private set
    }
}
