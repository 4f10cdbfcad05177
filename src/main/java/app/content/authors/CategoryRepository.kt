/*
 * Keeps a local database copy of categories and serves it as flows of load state, calling the
 * network only when the stored copy is expired or returns no rows. Reads go through
 * categoriesStore: its fromNetwork step queries the database first and otherwise calls
 * refreshCategoriesFromNetwork, which inserts the fetched entities and marks the shared
 * CacheExpiry as refreshed. Because toStorage does nothing, that insert is what makes the data
 * visible to later fromStorage reads. Local edits go straight to the DAO, and updateCategory also
 * emits the changed category on categoriesFlow.
 */
package app.content.authors

import app.content.mapping.toCategoryFilterRequest
import app.content.mapping.CategoryMapper
import app.catalog.Category
import app.catalog.ContentItem
import app.data.dao.CategoriesDao
import app.filter.CategoryFilterRequest
import app.flow.DispatcherProvider
import logging.Logger
import app.fenrania.mobile.feature.content_data.data.database.entities.CategoryEntity
import app.pagination.Page
import filter.FilterCounts
import app.content.api.ContentService
import app.preferences.PreferenceStore
import config.CacheConfig
import data.observe
import data.CacheExpiry
import data.DataFlowDelegate
import data.LoadState
import data.RefreshStrategy
import data.mapData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import providers.misc.SqlQueryBuilder

class CategoryRepository(
    storage: PreferenceStore,
    private val contentService: ContentService,
    private val categoriesDao: CategoriesDao,
    private val requestToSqlMapper: SqlQueryBuilder,
) {
    companion object {
        private const val KEY_CATEGORIES_CACHE_POLICY = "KEY_CATEGORIES_CACHE_POLICY"
    }

    // region caching
    val categoriesFlow = MutableSharedFlow<Category>(extraBufferCapacity = 1)
    /**
     * Expiry state is kept in the given storage under KEY_CATEGORIES_CACHE_POLICY; the same
     * instance is passed to every observe call and marked by both refresh paths.
     */
    private val cache = CacheExpiry(
        CacheConfig.defaultCacheDuration,
        storage,
        KEY_CATEGORIES_CACHE_POLICY
    )

    /**
     * Both lambdas force count to 9999 and run the same query and mapping, so paging and id
     * filters reach SQL but the row limit does not.
     */
    private val categoriesStore = DataFlowDelegate<CategoryFilterRequest, List<Category>>(
        fromNetwork = { request ->
            val request = request.copy(count = 9999)
            val cachedCategories = when {
                // An expired cache skips the local read, so the network fetch below always runs in
                // that case.
                cache.isExpired -> listOf()
                else -> {
                    // distinctBy keeps the first row per id, so if the query returns two rows with
                    // id "a", only the first is mapped into the result.
                    categoriesDao.rawQuery(requestToSqlMapper.buildCategoriesQuery(request))
                        .map { CategoryMapper.entityToCategoryModel(it) }
                        .distinctBy { it.id }
                }
            }

            when {
                // Fresh, non-empty local data short-circuits the network.
                cachedCategories.isNotEmpty() -> cachedCategories
                else -> {
                    // Its returned list is ignored; the table is queried again so the result gets
                    // the same filtering as a local read.
                    refreshCategoriesFromNetwork(request)
                    categoriesDao.rawQuery(requestToSqlMapper.buildCategoriesQuery(request))
                        .map { CategoryMapper.entityToCategoryModel(it) }
                        .distinctBy { it.id }
                }
            }
        },
        fromStorage = { request ->
            val request = request.copy(count = 9999)
            val categories = categoriesDao.rawQuery(requestToSqlMapper.buildCategoriesQuery(request))
                .map { CategoryMapper.entityToCategoryModel(it) }
                .distinctBy { it.id }
            categories.takeIf { it.isNotEmpty() }
        },
        // entities are already stored by refreshCategoriesFromNetwork
        toStorage = { _, _ -> },
    )

    private suspend fun refreshCategoriesFromNetwork(
        request: CategoryFilterRequest,
    ): List<Category> {
        val dtoRequest = request.toCategoryFilterRequest()
        // getOrThrow propagates a failed fetch, so nothing is inserted and markRefreshed is not
        // reached.
        val domain = contentService.fetchCategories(dtoRequest)
            .getOrThrow()
            .items
            .map { categoryDto -> CategoryMapper.dtoToCategoryModel(categoryDto) }
        // A category's position in the response becomes its stored order: the third item gets
        // index 2.
        val remote = domain.mapIndexed { index, categoryModel ->
            CategoryMapper.categoryModelToEntity(categoryModel, index)
        }
        categoriesDao.insertAll(remote)
        cache.markRefreshed()
        return domain
    }

    // endregion

    private suspend fun replaceEntity(
        oldEntity: CategoryEntity,
        updatedEntity: CategoryEntity,
    ) {
        // The stored dateCreated replaces the one on the new entity, so an update never changes
        // the creation date.
        categoriesDao.upsertAll(listOf(updatedEntity.copy(dateCreated = oldEntity.dateCreated)))
    }


    suspend fun getAllLocalCategories(): List<Category> {
        // Reads every stored row on the IO dispatcher, with no expiry check and no network call.
        return withContext(DispatcherProvider.io) {
            categoriesDao.getCategories().map(CategoryMapper::entityToCategoryModel)
        }
    }

    /**
     * Suspends until the store emits a non-empty list; empty or value-less states are skipped, so
     * it keeps waiting while the list stays empty.
     */
    suspend fun getCategories(): List<Category> {
        return observeCategoriesState()
            .mapNotNull { it.value }
            .filter { it.isNotEmpty() }
            .first()
    }

    fun observeCategoriesState(): Flow<LoadState<List<Category>>> {
        return categoriesStore.observe(
            params = CategoryFilterRequest(count = 9999, offset = 0),
            refreshStrategy = RefreshStrategy.RefreshIfCacheExpired,
            cacheExpiry = cache,
        )
    }

    /**
     * Each load state becomes one Page; content is empty while the state has no value yet.
     */
    fun observeCategoriesPaged(
        request: CategoryFilterRequest,
        refreshStrategy: RefreshStrategy,
    ): Flow<Page<ContentItem, FilterCounts>> {
        return categoriesStore.observe(
            params = request,
            refreshStrategy = refreshStrategy,
            cacheExpiry = cache,
        ).map { state ->
            Page(
                content = state.value.orEmpty(),
                params = request,
                loading = state.isLoading,
                error = state.error,
            )
        }
    }

    /**
     * first throws NoSuchElementException if the loaded list has no category with this id or slug (a link names it by slug).
     */
    fun observeCategory(id: String, refreshStrategy: RefreshStrategy): Flow<LoadState<Category>> {
        // The query filters by id, and the match also accepts the slug, so the first category
        // whose id or slug equals the argument is returned.
        return categoriesStore.observe(
            params = CategoryFilterRequest(ids = setOf(id)),
            refreshStrategy = refreshStrategy,
            cacheExpiry = cache,
        ).mapData { categories -> categories.first { it.id == id || it.slug == id } }
    }

    suspend fun refreshCategories() {
        runCatching {
            withContext(DispatcherProvider.io) {
                // The cache is marked fresh before the table is cleared and refetched; any failure
                // in these steps is logged and not rethrown.
                cache.markRefreshed()
                categoriesDao.deleteAll()
                refreshCategoriesFromNetwork(CategoryFilterRequest(count = 9999, offset = 0))
            }
        }.onFailure { throwable ->
            Logger.error(throwable, message = "")
        }
    }


    suspend fun removeCategories(ids: Set<String>) {
        withContext(DispatcherProvider.io) {

            // Only the ids the query finds locally are deleted; when none are found, deleteByIds
            // is not called.
            val idsToBeRemoved: List<String> = categoriesDao
                .rawQuery(requestToSqlMapper.buildCategoriesQuery(CategoryFilterRequest(ids = ids)))
                .map {
                    it.id
                }

            if (idsToBeRemoved.isEmpty()) return@withContext

            categoriesDao.deleteByIds(ids = idsToBeRemoved)
        }
    }

    suspend fun updateCategory(id: String, transform: (Category) -> Category) {
        val request = CategoryFilterRequest(ids = setOf(id))
        // Only the first row returned for this id is transformed; with no row the function returns
        // without writing or emitting.
        val entityToBeUpdated = categoriesDao
            .rawQuery(requestToSqlMapper.buildCategoriesQuery(request))
            .firstOrNull()

        entityToBeUpdated
            ?.let { current ->
                val updatedCategory: Category =
                    transform(CategoryMapper.entityToCategoryModel(current))
                val updatedEntity =
                    CategoryMapper.categoryModelToEntity(updatedCategory, current.serverOrder)
                replaceEntity(current, updatedEntity)
                // With an extra buffer of one, emit can return without a waiting collector while
                // that slot is free.
                categoriesFlow.emit(updatedCategory)
            }
            ?: return
    }
}
