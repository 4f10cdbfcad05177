/*
 * Keeps content collections in a local database in step with a remote service and exposes them as
 * observable load states. Observers go through a shared data-flow delegate, which reads matching
 * rows from storage, fetches from the network and writes results back. A refresh-expiry record,
 * stamped after each network write, is passed to every observe call together with the caller's
 * refresh strategy. Local edits and removals work on stored rows directly, and edits are also
 * announced on a shared flow.
 */
package app.content.authors

import app.catalog.ContentCollection
import app.catalog.ContentItem
import app.content.mapping.toContentCollectionFilterRequest
import app.content.mapping.ContentCollectionMapper
import app.content.mapping.toContentCollection
import app.data.dao.ContentCollectionDao
import app.flow.DispatcherProvider
import app.pagination.Page
import app.preferences.PreferenceStore
import config.CacheConfig
import data.DataFlowDelegate
import data.CacheExpiry
import data.LoadState
import data.RefreshStrategy
import data.mapData
import data.observe
import collection.CollectionRequest
import filter.FilterCounts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import providers.misc.SqlQueryBuilder
import app.content.api.ContentService

class CollectionRepository(
    storage: PreferenceStore,
    private val contentService: ContentService,
    private val collectionsDao: ContentCollectionDao,
    private val requestToSqlMapper: SqlQueryBuilder,
) {

    /**
     * Only updateCollection emits here, after the edited row is written; one extra buffer slot
     * lets an emission go ahead without waiting for a slow collector.
     */
    val updates = MutableSharedFlow<ContentCollection>(extraBufferCapacity = 1)

    /**
     * Stores its refresh record under a fixed key in the preference store and is stamped only at
     * the end of toStorage.
     */
    private val collectionsPersistence = CacheExpiry(
        maxAge = CacheConfig.defaultCacheDuration,
        storage = storage,
        delegateKey = "KEY_COLLECTIONS",
    )

    /**
     * fromNetwork turns the request into a filter request, and getOrThrow passes service failures
     * up as exceptions. fromStorage returns null instead of an empty list, so a query with no rows
     * counts as missing data. toStorage saves each collection's list index as its order (for
     * example, the third item gets 2) and stamps the refresh record only after the insert.
     */
    private val collectionsDelegate = DataFlowDelegate<CollectionRequest, List<ContentCollection>>(
        fromNetwork = { request ->
            val filterRequest = request.toContentCollectionFilterRequest()
            contentService.getCollections(filterRequest).getOrThrow().items.map { it.toContentCollection() }
        },
        fromStorage = { request ->
            val query = requestToSqlMapper.buildCollectionsQuery(request)
            collectionsDao.queryCollectionsRaw(query)
                .map { ContentCollectionMapper.entityToContentCollectionModel(it) }
                .takeIf { it.isNotEmpty() }
        },
        toStorage = { _, collections ->
            val entities = collections.mapIndexed { index, collection ->
                ContentCollectionMapper.contentCollectionModelToEntity(collection, index)
            }
            collectionsDao.insertCollections(entities)
            collectionsPersistence.markRefreshed()
        },
    )

    /**
     * Reads every stored row on the IO dispatcher, with no filtering and no network call.
     */
    suspend fun getAllLocalCollections(): List<ContentCollection> = withContext(DispatcherProvider.io) {
        collectionsDao.getAllCollections().map { ContentCollectionMapper.entityToContentCollectionModel(it) }
    }

    fun observeCollection(
        id: String,
        refreshStrategy: RefreshStrategy
        ): Flow<LoadState<ContentCollection>> {
        // Wraps the id in a single-id request and keeps the first collection of the resulting
        // list.
        return observeCollections(
            CollectionRequest(ids = setOf(id)),
            refreshStrategy = refreshStrategy
        ).mapData { it.first() }
    }

    fun observeCollections(
        request: CollectionRequest,
        refreshStrategy: RefreshStrategy
    ): Flow<LoadState<List<ContentCollection>>> {
        return collectionsDelegate.observe(request, refreshStrategy, collectionsPersistence)
    }

    fun observeCollectionsPaged(
        request: CollectionRequest,
        refreshStrategy: RefreshStrategy
    ): Flow<Page<ContentItem, FilterCounts>> {
        // A missing value becomes an empty list, so pages that are loading or failed still carry
        // content along with the flags.
        return collectionsDelegate.observe(request, refreshStrategy, collectionsPersistence).map { loadState ->
            Page(
                content = loadState.value ?: emptyList(),
                params = request,
                loading = loadState.isLoading,
                error = loadState.error
            )
        }
    }


    /**
     * Runs the same id query used for reads, so only ids that exist in storage are passed to the
     * delete, and the delete is skipped when none match.
     */
    suspend fun removeCollections(ids: Set<String>) {
        withContext(DispatcherProvider.io) {
            val query = requestToSqlMapper.buildCollectionsQuery(
                CollectionRequest(ids)
            )
            val collectionIds = collectionsDao
                .queryCollectionsRaw(query).map { it.id }

            if (collectionIds.isNotEmpty()) {
                collectionsDao.deleteCollectionsByIds(collectionIds)
            }
        }
    }

    suspend fun updateCollection(id: String, transform: (ContentCollection) -> ContentCollection) {
        // Build the query for this id from a CollectionRequest
        val request = CollectionRequest(ids = setOf(id))
        val simpleQuery = requestToSqlMapper.buildCollectionsQuery(request)

        // Load raw entity using DAO
        val rawEntity = collectionsDao.queryCollectionsRaw(simpleQuery).firstOrNull()
            ?: return // If not found, do nothing

        // Transform domain model
        val model = ContentCollectionMapper.entityToContentCollectionModel(rawEntity)
        // The transformed model replaces the whole stored row, apart from the order and creation
        // date restored below.
        val updatedModel = transform(model)

        // Convert back to entity — but keep createdAt!!
        val updatedEntity = ContentCollectionMapper.contentCollectionModelToEntity(
            updatedModel,
            rawEntity.serverOrder // keep order
        ).copy(
            dateCreated = rawEntity.dateCreated // IMPORTANT: restore original createdAt
        )

        // Write to DB
        collectionsDao.insertCollections(listOf(updatedEntity))

        // Emitted only after the insert, so collectors see a change that is already persisted.
        updates.emit(updatedModel)
    }

    companion object

}
