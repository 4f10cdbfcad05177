/*
 * Declares a paged search source. Callers pass a query with count and offset, get back a flow of
 * load states, and step the params forward or back one page at a time.
 */
package content.interactor

import app.content.search.ContentSearchResult
import app.pagination.PageParams
import data.LoadState
import kotlinx.coroutines.flow.Flow

interface SearchDataSource {
    fun search(params: SearchParams): Flow<LoadState<ContentSearchResult>>

    data class SearchParams(
        val query: String,
        override val count: Int = 20,
        override val offset: Int = 0
    ) : PageParams() {

        fun nextPage(): SearchParams {
            return copy(offset = count + offset)
        }

        fun previousPage(): SearchParams {
            // Clamped at zero, so going back from offset 10 with count 20 gives 0, not -10.
            return copy(offset = (offset - count).coerceAtLeast(0))
        }
    }
}
