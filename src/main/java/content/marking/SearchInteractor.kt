/*
 * Runs content searches by unpacking SearchParams into the repository's positional search call and
 * returning its LoadState flow of results unchanged, so paging is set only by the caller's count
 * and offset.
 */
package content.marking

import app.content.authors.SearchRepository
import content.interactor.SearchDataSource
import data.LoadState
import kotlinx.coroutines.flow.Flow
import app.content.search.ContentSearchResult

class SearchInteractor(
    private val searchRepository: SearchRepository
) : SearchDataSource {

    override fun search(
        params: SearchDataSource.SearchParams
    ): Flow<LoadState<ContentSearchResult>> {
        // Query, count and offset are taken from the search params.
        return searchRepository.search(params.query, params.count, params.offset)
    }

}
