/*
 * Pages through data by keeping placeholder "loading" pages in a stored PagedData and then filling
 * them from observed page flows. `initialize` emits the optional initial params first and then the
 * caller's init states. Once `pagesLoaded` is set, it drops Uninitialized states. For each state
 * that passes, it reserves a loading page and observes that page with ForceRefresh. Every
 * read-then-store of the paged data runs under `pagedDataMutex`, on a one-at-a-time view of the io
 * dispatcher.
 */
package app.pagination

import app.flow.DispatcherProvider
import data.RefreshStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

open class Paginator<T : Any, P : PageParams>(
    private val observePage: (params: P, strategy: RefreshStrategy) -> Flow<Page<T, P>>,
    private val getPagedData: suspend () -> PagedData<T, P>?,
    private val storePagedData: suspend (PagedData<T, P>) -> Unit,
    private val downPageParams: (Page<T, P>) -> P?,
    private val upPageParams: (Page<T, P>) -> P?,
    private val uniquifier: (List<T>) -> List<T> = { list -> list.distinct() }
) {
    // One-at-a-time execution does not stop coroutines from interleaving at suspension points, so
    // the mutex is still needed.
    private val dispatcher = DispatcherProvider.io.limitedParallelism(1)

    // Guards each read-then-store of paged data across its suspension points.
    private val pagedDataMutex = Mutex()

    // Suspends until `initStates` completes, because `collect` drains the whole merged flow.
    suspend fun initialize(initStates: Flow<InitState<P>>, initialParams: P?) = initStates
        .onStart {
            if (initialParams != null) {
                emit(InitState.Init(initialParams))
            }
        }
        .filter {
            when (it) {
                is InitState.Init -> true
                is InitState.Uninitialized -> {
                    // no further pages are requested once paging has finished
                    val pagedData = getPagedData()
                    // When no paged data is stored, the value is null, which counts as not loaded,
                    // so the state passes.
                    pagedData?.pagesLoaded != true
                }
            }
        }
        .flatMapMerge { initState ->
            flowOf(preparePageParams(initState))
                .filterNotNull()
                .flatMapMerge { pageParams ->
                    observePageByParams(
                        /* params = */ pageParams,
                        /* strategy = */ RefreshStrategy.ForceRefresh
                    )
                }
        }
        .flowOn(dispatcher)
        .collect()

    private fun createPage(
        params: P
    ): Page<T, P> = Page(
        content = emptyList(),
        params = params,
        loading = true,
    )

    private suspend fun preparePageParams(initState: InitState<P>): P? = pagedDataMutex.withLock {
        val pagedData = getOrEmptyPagedData()
        // When no next params can be derived, this returns null and stores nothing.
        val (params, newPagedData) = prepareLoadingPage(pagedData, initState) ?: return@withLock null
        storePagedData(newPagedData)
        params
    }

    // Adds a loading page for the params that should be requested next
    private fun prepareLoadingPage(
        pagedData: PagedData<T, P>,
        initState: InitState<P>
    ): Pair<P, PagedData<T, P>>? = when (initState) {
        is InitState.Init -> initState.initialParams to pagedData.upsertPage(
            createPage(initState.initialParams),
            pagedData.uniquifier
        )
        is InitState.Uninitialized -> {
            // A trailing page that is still loading blocks the next request. For example, pages
            // [p0 loaded, p1 loading] yield null, so repeated Uninitialized states do not stack
            // placeholders.
            val lastPage = pagedData.pages
                .lastOrNull()
                ?.takeUnless { it.loading }
            // A null from `downPageParams` also ends paging at this point.
            val params = lastPage?.let(downPageParams)
            if (params == null) {
                null
            } else {
                params to pagedData.upsertPage(createPage(params), pagedData.uniquifier)
            }
        }
    }

    // Without stored data, the constructor's uniquifier applies, which defaults to `distinct()`.
    private suspend fun getOrEmptyPagedData(): PagedData<T, P> = getPagedData()
        ?: PagedData(
            pages = emptyList(),
            uniquifier = uniquifier,
        )

    private suspend fun observePageByParams(
        params: P,
        strategy: RefreshStrategy
    ): Flow<PagedData<T, P>> = observePage(
        params,
        strategy,
    )
        .map { page ->
            Timber.tag("Paginator").d("offset=${page.params.offset}, isLoading=${page.loading}")
            pagedDataMutex.withLock {
                // The store is read again inside the lock instead of reusing an earlier snapshot,
                // so concurrent updates to other pages are kept.
                val newPagedData = getOrEmptyPagedData().replacePage(page, uniquifier)
                storePagedData(newPagedData)
                newPagedData
            }
        }
        // stops observing once the page is no longer part of the stored data
        .takeWhile { it.pages.any { page -> page.params == params } }
}
