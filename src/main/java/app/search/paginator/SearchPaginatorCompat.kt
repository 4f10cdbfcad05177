/*
 * Forwards to members of SearchDataSource, SearchParams, LoadState and SearchPaginator without
 * changing their results. prev and the SearchPaginator builder are the exceptions: each adds a
 * rule of its own.
 */
package app.search.paginator

import app.content.search.ContentSearchResult
import app.pagination.InitState
import app.pagination.PagedData
import content.interactor.SearchDataSource
import content.interactor.SearchDataSource.SearchParams
import data.LoadState
import kotlinx.coroutines.flow.Flow

// The paginator and the search screen call the search source, its params and the paginator under these names.
fun SearchDataSource.load(params: SearchParams) = search(params)

val SearchParams.next: SearchParams? get() = nextPage()

/**
 * Offset 0 is the first page, so it has no previous page. Any other offset calls previousPage().
 */
val SearchParams.prev: SearchParams? get() = if (offset == 0) null else previousPage()

val <T> LoadState<T>.exception: Throwable? get() = error

/**
 * When currentData returns null, the paginator receives an empty PagedData instead of null.
 */
fun SearchPaginator(
    searchInteractor: SearchDataSource,
    currentData: () -> PagedData<ContentSearchResult, SearchParams>?,
    updateState: suspend (PagedData<ContentSearchResult, SearchParams>) -> Unit,
) = SearchPaginator(searchInteractor = searchInteractor, stateAccessor = { currentData() ?: PagedData(emptyList()) }, stateWriter = updateState)

suspend fun SearchPaginator.initialize(pagesFlow: Flow<InitState<SearchParams>>, initialPage: SearchParams) =
    initialize(initStates = pagesFlow, initialParams = initialPage)
