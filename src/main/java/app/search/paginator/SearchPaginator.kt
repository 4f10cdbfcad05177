/*
 * Adapts the search data source to the generic Paginator by supplying a page-loading function, a
 * state reader, the state writer, and selectors for the next and previous keys. Each load calls
 * the interactor with the given params and maps every LoadState it emits to a Page. That Page
 * holds zero or one result, the same params, the loading flag and any exception. Moving between
 * pages depends only on the next and prev values carried in each page's params.
 */
package app.search.paginator

import app.pagination.PagedData
import app.pagination.Page
import app.pagination.Paginator
import content.interactor.SearchDataSource as ContentInteractor
import content.interactor.SearchDataSource.SearchParams as ContentState
import app.content.search.ContentSearchResult
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchPaginator(
    private val searchInteractor: ContentInteractor,
    stateAccessor: () -> PagedData<ContentSearchResult, ContentState>,
    stateWriter: suspend (PagedData<ContentSearchResult, ContentState>) -> Unit,
) : Paginator<ContentSearchResult, ContentState>(
    PageFlowFactory(searchInteractor),
    StateAccessorAdapter(stateAccessor),
    stateWriter,
    NextKeySelector,
    PrevKeySelector,
) {
    /**
     * The refresh strategy is ignored. interactor.load runs when the page flow is built, but its
     * flow is only collected when the returned flow is.
     */
    private class PageFlowFactory(
        private val interactor: ContentInteractor,
    ) : (ContentState, RefreshStrategy) -> Flow<Page<ContentSearchResult, ContentState>> {
        override fun invoke(
            params: ContentState,
            refreshStrategy: RefreshStrategy,
        ): Flow<Page<ContentSearchResult, ContentState>> {
            return PageFlow(interactor.load(params), params)
        }

        private class PageFlow(
            private val flow: Flow<LoadState<ContentSearchResult>>,
            private val params: ContentState,
        ) : Flow<Page<ContentSearchResult, ContentState>> {
            override suspend fun collect(
                collector: FlowCollector<Page<ContentSearchResult, ContentState>>,
            ) {
                // Every collection collects the underlying flow afresh and emits one Page for each
                // LoadState.
                flow.collect(PageMapper(collector, params))
            }

            private class PageMapper(
                private val collector: FlowCollector<Page<ContentSearchResult, ContentState>>,
                private val params: ContentState,
            ) : FlowCollector<LoadState<ContentSearchResult>> {
                override suspend fun emit(value: LoadState<ContentSearchResult>) {
                    // A null value yields an empty item list, so loading and error states still
                    // produce a page.
                    val items = value.value?.let { listOf(it) } ?: emptyList()
                    val page = Page(items, params, value.isLoading, value.exception)
                    collector.emit(page)
                }
            }
        }
    }

    private object PrevKeySelector : (Page<ContentSearchResult, ContentState>) -> ContentState? {
        override fun invoke(page: Page<ContentSearchResult, ContentState>): ContentState? {
            // The previous key is read directly from the params carried on the page.
            return page.params.prev
        }
    }

    private object NextKeySelector : (Page<ContentSearchResult, ContentState>) -> ContentState? {
        override fun invoke(page: Page<ContentSearchResult, ContentState>): ContentState? {
            // The next key is read directly from the params carried on the page.
            return page.params.next
        }
    }

    /**
     * Wraps the plain accessor in the suspending function type that the base constructor takes,
     * and calls it unchanged.
     */
    private class StateAccessorAdapter(
        private val stateAccessor: () -> PagedData<ContentSearchResult, ContentState>,
    ) : suspend () -> PagedData<ContentSearchResult, ContentState> {
        override suspend fun invoke(): PagedData<ContentSearchResult, ContentState> {
            return stateAccessor()
        }
    }
}
