// These helpers rely on internal coroutine machinery.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Starts this block with a receiver of type [R] in the current thread, using the thread context
 * of [completion], and resumes [completion] unless the block suspends.
 */
fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) {
    // Debug probes may wrap completion, so every resume below goes through the returned
    // continuation.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The completion's thread context is active while the block runs on this thread, and is
        // restored in finally even if the block throws.
        val undispatchedCompletion = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, undispatchedCompletion)
        }
    } catch (e: Throwable) {
        // A throw from the synchronous part goes to the completion, never to the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the completion itself later.
    if (value === COROUTINE_SUSPENDED) return
    @Suppress("UNCHECKED_CAST")
    actualCompletion.resumeWith(Result.success(value as T))
}

/**
 * Calls the specified suspending [block] with a given receiver and [receiver] as a completion continuation.
 */
fun <T, R> startUndispatchedOrReturn(
    receiver: ScopeCoroutine<T>,
    `object`: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(`object`, receiver)
    } catch (e: Throwable) {
        // A synchronous throw becomes an exceptional result, so makeCompletingOnce records it like
        // any other failure.
        CompletedExceptionally(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = receiver.makeCompletingOnce(result)
    // When children are still running, the result is delivered later through the scope coroutine.
    return if (state === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED else
        if (state is CompletedExceptionally) {
            throw state.cause
        } else {
            state.unboxState()
        }
}

/**
 * Calls the specified suspending [block] with a given receiver and [receiver] as a completion continuation,
 * without rethrowing a timeout of [receiver] itself.
 */
fun <T, R> startUndispatchedOrReturnIgnoreTimeout(
    receiver: ScopeCoroutine<T>,
    `object`: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(`object`, receiver)
    } catch (e: Throwable) {
        CompletedExceptionally(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = receiver.makeCompletingOnce(result)
    return if (state === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED else
        if (state is CompletedExceptionally) {
            val cause = state.cause
            // Only a timeout raised for this very receiver is swallowed; every other cause
            // propagates.
            if (!(cause is TimeoutCancellationException && cause.coroutine === receiver)) {
                throw cause
            }
            // If the block itself threw, its own exception is rethrown; otherwise its value is
            // returned despite the timeout.
            if (result is CompletedExceptionally) {
                throw result.cause
            }
            result
        } else {
            state.unboxState()
        }
}
