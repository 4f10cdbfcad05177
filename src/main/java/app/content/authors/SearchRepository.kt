package app.content.authors

import app.content.api.ContentService
import app.content.mappers.SearchResultsMapper
import app.content.search.ContentSearchResult
import app.fenrania.common.models.content.author.request.AuthorFilterRequestDto
import app.fenrania.common.models.content.category.request.CategoryFilterRequestDto
import app.fenrania.common.models.content.contentcollection.request.ContentCollectionFilterRequestDto
import app.fenrania.common.models.content.search.request.ContentSearchRequestDto
import app.fenrania.common.models.content.story.request.StoryFilterRequestDto
import data.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Searches authors, categories, collections and stories at once, up to limit of each; stories from offset on (the screen pages them). */
class SearchRepository(
    private val contentService: ContentService,
    private val searchResultsMapper: SearchResultsMapper,
) {
    fun search(query: String, limit: Int, offset: Int = 0): Flow<LoadState<ContentSearchResult>> = flow {
        emit(LoadState(isLoading = true))
        val request = ContentSearchRequestDto(
            query = query,
            authors = AuthorFilterRequestDto(count = limit),
            categories = CategoryFilterRequestDto(count = limit),
            contentCollections = ContentCollectionFilterRequestDto(count = limit),
            stories = StoryFilterRequestDto(size = limit, page = offset),
        )
        // A later page without stories comes back empty: the paginator takes it as the end of the results.
        emit(
            runCatching { searchResultsMapper.mapSearchResults(contentService.search(request).getOrThrow()) }
                .fold({ LoadState(content = it.takeUnless { offset > 0 && it.stories.isEmpty() }) }, { LoadState(error = it) })
        )
    }
}
