/*
 * Exposes collections through the content.interactor CollectionRepository contract. That contract
 * is imported as CollectionSource because the backing app.content.authors type has the same simple
 * name. Each override hands its arguments unchanged to one collectionRepository call.
 */
package content.marking

import app.catalog.ContentCollection
import app.catalog.ContentItem
import app.content.authors.CollectionRepository
import app.pagination.Page
import collection.CollectionRequest
import content.interactor.CollectionRepository as CollectionSource
import filter.FilterCounts
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.flow.Flow

class CollectionInteractor(private val collectionRepository: CollectionRepository) :
    CollectionSource {
    /**
     * Returns the repository's updates flow as is, so each subscriber sees whatever that flow
     * emits, null values included.
     */
    override fun observeCollection(): Flow<ContentCollection?> {
        return collectionRepository.updates
    }

    override fun observeCollectionsList(
        request: CollectionRequest,
        refreshStrategy: RefreshStrategy
    ): Flow<LoadState<List<ContentCollection>>> {
        return collectionRepository.observeCollections(request, refreshStrategy)
    }

    override fun observeCollectionsByQuery(
        id: String,
        refreshStrategy: RefreshStrategy
    ): Flow<LoadState<ContentCollection?>> {
        return collectionRepository.observeCollection(id, refreshStrategy)
    }

    /**
     * A null from update is replaced by the collection passed in, so the repository only ever gets
     * a ContentCollection, and a null means no change.
     */
    override suspend fun updateItem(
        itemId: String,
        update: (ContentCollection) -> ContentCollection?
    ) {
        collectionRepository.updateCollection(itemId) { update(it) ?: it }
    }

    override suspend fun getAllCollections(): List<ContentCollection> {
        return collectionRepository.getAllLocalCollections()
    }

    override fun observeFilteredItems(
        request: CollectionRequest,
        refreshStrategy: RefreshStrategy
    ): Flow<Page<ContentItem, FilterCounts>> {
        return collectionRepository.observeCollectionsPaged(request, refreshStrategy)
    }

    override suspend fun deleteItems(itemIds: Set<String>) {
        collectionRepository.removeCollections(itemIds)
    }

}
