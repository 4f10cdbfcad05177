/*
 * Adapts an AuthorsRepository to the ContentItemRepository contract for authors, with each method
 * forwarding to one repository call and keeping no state of its own. Reads come from locally
 * stored authors or from repository flows, and deletes and updates are passed straight through.
 */
package content.marking

import app.catalog.Author
import app.catalog.ContentItem
import app.content.authors.AuthorsRepository
import app.pagination.Page
import authorfilter.AuthorFilterRequest
import content.interactor.ContentItemRepository
import filter.FilterCounts
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.flow.Flow

class AuthorInteractor(
    private val repository: AuthorsRepository
) : ContentItemRepository {
    override suspend fun getAllItems(): List<Author> {
        return repository.getAllLocalAuthors()
    }

    override fun observeItems(): Flow<Author> {
        return repository.observeAuthorUpdates()
    }

    override fun observeItemsByQuery(
        id: String,
        refreshStrategy: RefreshStrategy
    ): Flow<LoadState<Author?>> {
        return repository.observeAuthor(id, refreshStrategy = refreshStrategy)
    }

    override fun observeItemsByFlag(flag: Boolean): Flow<LoadState<List<Author>>> {
        // The first parameter keeps its default value.
        return repository.observeAuthors(excludeHideFromList = flag)
    }

    override fun observeFilteredItems(
        request: AuthorFilterRequest,
        refreshStrategy: RefreshStrategy
    ): Flow<Page<ContentItem, FilterCounts>> {
        return repository.observeAuthorsPaged(request, refreshStrategy)
    }

    override suspend fun deleteItems(itemIds: Set<String>) {
        repository.removeAuthors(itemIds)
    }

    /**
     * A null result from update keeps the stored author as it was, so the repository always
     * receives a non-null Author; for example, if update returns null for id "a1", the repository
     * is handed the unchanged author.
     */
    override suspend fun updateItem(itemId: String, update: (Author) -> Author?) {
        repository.updateAuthor(itemId) { update(it) ?: it }
    }
}
