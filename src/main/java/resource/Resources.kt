package resource

import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

object FetchPolicy {
    val Default: RefreshStrategy = RefreshStrategy.ForceRefresh
}

/** Both sources as one: loading while either loads, data once both have it, the first error. */
fun <A, B> combineResources(first: Flow<LoadState<A>>, second: Flow<LoadState<B>>): Flow<LoadState<Pair<A, B>>> =
    combine(first, second) { a, b ->
        val data = if (a.content != null && b.content != null) Pair(a.content!!, b.content!!) else null
        LoadState(a.isLoading || b.isLoading, data, a.error ?: b.error)
    }
