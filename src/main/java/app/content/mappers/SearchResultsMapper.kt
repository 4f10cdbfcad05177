/*
 * Builds a ContentSearchResult from a search response DTO. It first loads the full author and
 * category lists from the repositories concurrently. Authors, categories and content collections
 * are mapped from the DTO alone. Only the stories are resolved against the loaded repository
 * lists.
 */
package app.content.mappers

import app.content.authors.AuthorsRepository
import app.content.authors.CategoryRepository
import app.content.mapping.CategoryMapper
import app.content.mapping.toAuthor
import app.content.mapping.toContentCollection
import app.content.mapping.toStoryFromDto
import app.content.search.ContentSearchResult
import app.fenrania.common.models.content.search.response.ContentSearchResponseDto
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class SearchResultsMapper(
    private val authorsRepository: AuthorsRepository,
  private val categoriesRepository: CategoryRepository
) {
    suspend fun mapSearchResults(responseDto: ContentSearchResponseDto): ContentSearchResult{
        // coroutineScope returns only after both loads finish; if either throws, the other is
        // cancelled and the exception leaves mapSearchResults.
        val (authorsResult, categoriesResult) = coroutineScope {
            val authorsList = async { authorsRepository.getAuthors() }
            val categories = async { categoriesRepository.getCategories() }

            Pair(authorsList.await(), categories.await())
        }

        // These authors come only from the response and are not the repository list passed to the
        // stories below.
        val authors = responseDto.authors.map { authorDto -> authorDto.toAuthor() }
        val categories = responseDto.categories.map { categoryDto ->
            CategoryMapper.dtoToCategoryModel(categoryDto)
        }
        val contentCollections = responseDto.contentCollections.map { it.toContentCollection() }
        // Each story is mapped with the complete repository lists rather than the response's own
        // authors and categories, and map keeps the response order.
        val stories = responseDto.stories.map { it.toStoryFromDto(authors = authorsResult,  categories = categoriesResult) }

        return ContentSearchResult(
            authors = authors,
            categories = categories,
            contentCollections = contentCollections,
            stories = stories
        )
    }
}
