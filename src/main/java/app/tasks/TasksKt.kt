/*
 * Lets coroutines suspend on Google Play services Tasks. await returns the task's result, rethrows
 * its exception, or cancels when the task was cancelled. A task that is already complete is
 * resolved at once without suspending. Otherwise a completion listener resumes the continuation in
 * the same way.
 */
package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

/**
 * Runs the completion listener inline on whichever thread completes the task, so resuming needs no
 * thread switch.
 */
private val DirectExecutor = Executor { it.run() }

suspend fun <T> Task<T>.await(): T = awaitInternal(null)

private suspend fun <T> Task<T>.awaitInternal(
    cancellationTokenSource: CancellationTokenSource?
): T =
    if (isComplete) {
        val e = exception
        if (e == null) {
            if (isCanceled) {
                // A cancelled task with no exception surfaces as CancellationException, so the
                // awaiting coroutine sees cancellation, not failure.
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                @Suppress("UNCHECKED_CAST")
                result as T
            }
        } else {
            throw e
        }
    } else {
        suspendCancellableCoroutine { cont ->
            addOnCompleteListener(DirectExecutor) {
                val exception = it.exception
                if (exception == null) {
                    if (it.isCanceled) {
                        cont.cancel()
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        cont.resume(it.result as T)
                    }
                } else {
                    cont.resumeWithException(exception)
                }
            }
            if (cancellationTokenSource != null) {
                cont.invokeOnCancellation {
                    cancellationTokenSource.cancel()
                }
            }
        }
    }
