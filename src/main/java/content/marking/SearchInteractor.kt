package content.marking

import app.content.authors.SearchRepository
import content.interactor.ContentSearchSource
import data.LoadState
import kotlinx.coroutines.flow.Flow
import app.content.search.ContentSearchResult

/**
 * Runs content searches through SearchRepository.
 */
class SearchInteractor(
    private val searchRepository: SearchRepository
) : ContentSearchSource {

    override fun searchContent(
        params: ContentSearchSource.ContentState
    ): Flow<LoadState<ContentSearchResult?>> {
        // Only query and limit are taken from the search state.
        return searchRepository.search(params.query, params.limit)
    }

}
