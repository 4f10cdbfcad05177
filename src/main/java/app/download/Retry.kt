package app.download

/**
 * Checks if the current thread is interrupted and throws an [InterruptedException] if it is.
 *
 * If the thread has been interrupted (for example, by a call to `Thread.interrupt()`), this method will throw
 * an [InterruptedException]; the interrupted status of the thread is cleared by the check.
 */
fun checkInterrupted() = throwIfInterrupted()

/**
 * Executes a given task with automatic retry logic based on a provided [RetryPolicy]. If the task throws an exception,
 * the [retryPolicy] function is called to determine if the task should be retried. The task is retried up to
 * a certain number of times, with configurable intervals between retries. If the task fails after all retries, the
 * exception is rethrown.
 *
 * @param T The return type of the function performed.
 * @param retryPolicy A function that takes a [Throwable] and returns a [RetryPolicy] to control the retry logic.
 * @param task A function that performs the work and returns a result. It receives the error of the previous attempt,
 * or null on the first one. It may throw a [Throwable] that will be handled by [retryPolicy].
 * @return The result of the [task] if successful.
 * @throws InterruptedException If the current thread is interrupted or the task throws it.
 * @throws Throwable If the task fails and the retry policy does not allow further retries.
 */
fun <T> retry(retryPolicy: (Throwable) -> RetryPolicy, task: (error: Throwable?) -> T): T {
    // A new executor per call, because it keeps attempt state.
    return RetryExecutor(task, retryPolicy).run()
}

private fun throwIfInterrupted() {
    // Thread.interrupted clears the flag, so the InterruptedException is the only remaining
    // signal.
    if (Thread.interrupted()) throw InterruptedException()
}
