/*
 * Helpers for flows of LoadState, which carries a loading flag, optional content and an optional
 * error. They wait for a settled state, combine flows, map content and wrap a flow with a loading
 * start. Combining keeps content only when every side has it, ORs the loading flags and wraps any
 * errors in one CompositeException.
 */
package data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart

private fun either(a: Boolean, b: Boolean) = a || b

/**
 * Skips settled states without content, such as plain errors, and waits for one that has content.
 */
suspend fun <T: Any> Flow<LoadState<T>>.awaitElement(): T =
  this.filter { !it.isLoading }.mapNotNull { it.content }.first()

// Waits for the first settled state; a failure of the flow counts as settled too.
suspend fun <T> Flow<LoadState<T>>.awaitElementAndIgnore() {
  this.filter { !it.isLoading }.map { }.catch { emit(Unit) }.first()
}

/**
 * Unlike awaitElement, this accepts content while still loading.
 */
suspend fun <T: Any> Flow<LoadState<T>>.awaitFirst(): T =
  this.mapNotNull { it.content }.first()

/**
 * Emits only after both flows have emitted. Example: left has content and error e1, right is
 * loading with no content, so the result is loading, has no content and has
 * CompositeException([e1]).
 */
fun <A, B> combineData(
  a: Flow<LoadState<A>>,
  b: Flow<LoadState<B>>
): Flow<LoadState<Pair<A, B>>> = combine(a, b) { l, r ->
  LoadState(
    isLoading = l.isLoading || r.isLoading,
    content = l.content?.let { ll -> r.content?.let { lll -> ll to lll } },
    error = listOfNotNull(l.error, r.error).let { if (it.isEmpty()) null else CompositeException(it) })
}

fun <A, B, C, D> combineDataQuad(
  a: Flow<LoadState<A>>,
  b: Flow<LoadState<B>>,
  c: Flow<LoadState<C>>,
  d: Flow<LoadState<D>>
): Flow<LoadState<Quadruple<A, B, C, D>>> =
  combineData(combineData(a, b), combineData(c, d))
    .mapData { (l, r) -> Quadruple(l.first, l.second, r.first, r.second) }

/**
 * Each new upstream state cancels the previous inner flow. A throw from block becomes one error
 * state. Loading flags and errors from both levels are merged.
 */
fun <T, R> Flow<LoadState<T>>.flatMapLatestContentDataFlow(
  block: (T) -> Flow<LoadState<R>>
): Flow<LoadState<R>> = flatMapLatest { (isLoading, value, error) ->
  when {
    value != null -> {
      (try {
        block(value)
      } catch (t: Throwable) {
        flowOf(LoadState(isLoading = false, error = t))
      })
        .map { it.copy(isLoading = either(isLoading, it.isLoading), error = listOfNotNull(error, it.error).let { errs -> if (errs.isEmpty()) null else CompositeException(errs) }) }
    }
    else -> flowOf(LoadState(isLoading = isLoading, error = error))
  }
}.distinctUntilChanged()

fun <T, R> Flow<LoadState<T>>.mapData(block: suspend (T) -> R): Flow<LoadState<R>> =
  map { (isLoading, value, error) ->
    try {
      // An exception from block replaces any upstream error.
      LoadState(isLoading = isLoading, content = value?.let { block(it) }, error)
    } catch (t: Throwable) {
      LoadState(isLoading, content = null, error = t)
    }
  }

/**
 * Content wins over error, which wins over loading, so content with an error goes only to
 * onContent.
 */
fun <T, R> LoadState<T>.fold(
  onLoading: () -> List<R>,
  onContent: (T, Throwable?) -> List<R>,
  onError: (Throwable) -> List<R>
): List<R> = content?.let { onContent(it, error) }
  ?: error?.let { onError(it) }
  ?: onLoading()

/**
 * Upstream failure ends the flow with a single error state.
 */
fun <T> Flow<LoadState<T>>.withLoadingAndError(
): Flow<LoadState<T>> =
  onStart { emit(LoadState(isLoading = true)) }
    .catch { emit(LoadState(error = it)) }
