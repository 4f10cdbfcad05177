/*
 * Helpers for Flow: a one-value flow built from a suspend block, and an operator that pairs each
 * state with its predecessor and a Differ payload.
 */
package s9

import common.Differ
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/** Launch in CoroutineScope*/
fun <T> Flow<T>.collectIn(scope: CoroutineScope, block: suspend (T) -> Unit): Job =
    scope.launch { collectLatest { block(it) } }

/**
 * Calls block once per collection and emits its single result.
 */
fun <T> flowOf(block: suspend () -> T): Flow<T> = flow { emit(block()) }

fun <State, Payload> Flow<State>.withPayload(
    payloadCalculator: Differ<Payload, State>
): Flow<Triple<State?, State, Payload>> = flow {
    var lastValue: State? = null
    collect {
        // The first emission gets null as the previous state.
        val payload = payloadCalculator.diff(lastValue, it)
        // Kept before lastValue is overwritten, so each triple holds the previous state.
        val oldValue = lastValue
        lastValue = it
        emit(Triple(oldValue, it, payload))
    }
}
