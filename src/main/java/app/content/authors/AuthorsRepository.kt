package app.content.authors

import app.catalog.Author
import app.catalog.ContentItem
import app.content.mapping.toAuthor
import app.content.mapping.toAuthorEntity
import app.content.mapping.toAuthorFilterRequest
import app.content.mapping.toAuthorModel
import app.data.dao.AuthorDao
import app.flow.DispatcherProvider
import app.fenrania.mobile.feature.content_data.data.database.entities.AuthorEntity
import app.pagination.Page
import app.preferences.PreferenceStore
import filter.FilterCounts
import authorfilter.AuthorFilterRequest
import config.CacheConfig
import data.CacheExpiry
import data.DataFlowDelegate
import data.observe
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
import app.content.api.ContentService

/**
 * Repository for managing authors.
 *
 * This class handles fetching, caching, and retrieving author data.
 * Local authors are used while the cache is valid and not empty; otherwise
 * they are fetched from the remote service and stored locally.
 *
 * @param storage A key-value storage for caching policy preferences.
 * @property contentService The remote service for fetching author data.
 * @property authorsDao The DAO for local author data access.
 * @property requestToSqlMapper A helper class for building SQL queries from requests.
 */
class AuthorsRepository(
    storage: PreferenceStore,
    private val contentService: ContentService,
    private val authorsDao: AuthorDao,
    private val requestToSqlMapper: SqlQueryBuilder,
) {

    /**
     * A [SharedFlow] that emits authors after they have been updated locally.
     */
    private val authorsFlow = MutableSharedFlow<Author>(extraBufferCapacity = 1)

    private val cachePolicy = CacheExpiry(
        CacheConfig.defaultCacheDuration,
        storage,
        KEY_AUTHORS_CACHE_POLICY,
    )

    /**
     * Main data flow delegate for author operations.
     * It orchestrates the data flow between the local cache and the remote source:
     * local authors are returned while the cache is not expired and not empty,
     * otherwise authors are fetched remotely, stored and read back from the local cache.
     */
    private val authorsDelegate = DataFlowDelegate<AuthorFilterRequest, List<Author>>(
        fromNetwork = { request ->
            val authorFilterRequest = request.copy(count = 9999)
            val authorsList = if (cachePolicy.isExpired) {
                // An expired cache is treated the same as an empty table, which forces a remote
                // fetch in the branch below.
                emptyList()
            } else {
                // Rows are deduplicated by id, keeping the first match, because the same author
                // may appear more than once in the query result.
                authorsDao.rawQuery(requestToSqlMapper.buildAuthorsQuery(authorFilterRequest))
                    .map { entity -> entity.toAuthorModel() }
                    .distinctBy { it.id }
            }

            when {
                // An empty local result counts as a cache miss even while the cache is valid, so a
                // filter that legitimately matches nothing will call the remote service on every
                // read.
                authorsList.isNotEmpty() -> authorsList
                else -> {
                    // getOrThrow rethrows a remote failure inside the transform, so the error
                    // surfaces through the delegate's LoadState instead of returning stale or
                    // empty data.
                    val authors = contentService.fetchAuthors(authorFilterRequest.toAuthorFilterRequest())
                        .getOrThrow()
                        .items.map { contentDto -> contentDto.toAuthor() }

                    // Each author is stored with its index in the remote response as its position,
                    // so local queries can keep the server's order; updateAuthor later reuses that
                    // stored position.
                    authorsDao.insertAll(authors.mapIndexed { index, author ->
                        author.toAuthorEntity(index)
                    })

                    // The cache is marked fresh only after the insert has finished; if the fetch
                    // or getOrThrow fails, the timestamp stays unchanged and the next read tries
                    // the remote again.
                    cachePolicy.markRefreshed()
                    // The result is read back through the same filtered query rather than returned
                    // from the fetched list, so filters such as ids or excludeHideFromList apply
                    // to the fetched data too.
                    authorsDao.rawQuery(requestToSqlMapper.buildAuthorsQuery(authorFilterRequest))
                        .map { entity -> entity.toAuthorModel() }
                        .distinctBy { it.id }
                }
            }
        },
        fromStorage = { request ->
            val authorFilterRequest = request.copy(count = 9999)
            authorsDao.rawQuery(requestToSqlMapper.buildAuthorsQuery(authorFilterRequest))
                .map { e -> e.toAuthorModel() }
                .distinctBy { it.id }
                .takeIf { it.isNotEmpty() }
        },
        toStorage = { _: AuthorFilterRequest, _: List<Author> -> }
    )

    /**
     * Observes a stream of a single author's data, updating from local cache or refreshing from remote
     * based on the provided [refreshStrategy].
     *
     * @param id The unique identifier of the author to observe.
     * @param refreshStrategy Defines the strategy for balancing cache and remote data freshness.
     * @return A [Flow] emitting a [LoadState] containing the nullable [Author].
     */
    fun observeAuthor(
        id: String,
        refreshStrategy: RefreshStrategy
    ): Flow<LoadState<Author?>> {
        // An id-only request returns at most the matching author; mapData then takes the first
        // entry, giving null when nothing matches.
        val request = AuthorFilterRequest(ids = setOf(id))
        return authorsDelegate.observe(request, refreshStrategy, cachePolicy).mapData { list -> list.firstOrNull() }
    }

    /**
     * Returns a SharedFlow that emits authors updated through [updateAuthor].
     */
    fun observeAuthorUpdates(): Flow<Author> {
        return authorsFlow
    }

    /**
     * Observes the list of authors, by default using the [RefreshStrategy.RefreshIfCacheExpired] strategy.
     *
     * @param refreshStrategy Defines the strategy for balancing cache and remote data freshness.
     * @param excludeHideFromList Whether hidden authors are excluded from the list.
     * @return A [Flow] emitting a [LoadState] containing a list of [Author]s.
     */
    fun observeAuthors(
        refreshStrategy: RefreshStrategy = RefreshStrategy.RefreshIfCacheExpired,
        excludeHideFromList: Boolean = false
    ): Flow<LoadState<List<Author>>> {
        // A count of 9999 with offset 0 asks for every author in one page, matching the count the
        // delegate forces on its own queries.
        val request =
            AuthorFilterRequest(excludeHideFromList = excludeHideFromList, count = 9999, offset = 0)
        return authorsDelegate.observe(request, refreshStrategy, cachePolicy)
    }

    /**
     * Fetches the first non-empty snapshot of the authors list from the repository.
     *
     * @return A [List] of [Author]s.
     */
    suspend fun getAuthors(): List<Author> =
        observeAuthors()
            .mapNotNull { it.value }
            .filter { it.isNotEmpty() }
            .first()


    /**
     * This reads the table directly, without the cache policy or any remote fetch, so it may
     * return an empty list.
     */
    suspend fun getAllLocalAuthors() =
        withContext(DispatcherProvider.io) {
            authorsDao.getAll().map { it.toAuthorModel() }
        }

    /**
     * Observes authors using pagination.
     *
     * @param request The request containing pagination parameters.
     * @param refreshStrategy Defines the strategy for balancing cache and remote data freshness.
     * @return A [Flow] of [Page] objects.
     */
    fun observeAuthorsPaged(
        request: AuthorFilterRequest,
        refreshStrategy: RefreshStrategy
    ): Flow<Page<ContentItem, FilterCounts>> {
        // Even paged requests are run by the delegate with count 9999, so the page holds every
        // match from the offset onward; a missing value becomes an empty page instead of null.
        return authorsDelegate
            .observe(request, refreshStrategy, cachePolicy).map { loadState ->
                Page(
                    content = loadState.value.orEmpty(),
                    params = request,
                    loading = loadState.isLoading,
                    error = loadState.error
                )
            }
    }

    /**
     * Removes a set of authors from the local storage by their ID.
     *
     * @param ids The set of unique identifiers for the authors to be removed.
     */
    suspend fun removeAuthors(ids: Set<String>) {
        withContext(DispatcherProvider.io) {
            val authorIds = authorsDao
                .rawQuery(requestToSqlMapper.buildAuthorsQuery(AuthorFilterRequest(ids = ids)))
                .map { it.id }

            // The delete is skipped when no stored ids match, so unknown ids never reach the DAO.
            if (authorIds.isNotEmpty()) authorsDao.deleteByIds(authorIds)
        }
    }

    /**
     * Updates a single author in local storage using transformer and emits the updated author.
     *
     * @param id The ID of the author to update.
     * @param transform The lambda to transform the author's state.
     */
    suspend fun updateAuthor(id: String, transform: (Author) -> Author) {
        // If no stored author matches the id, nothing is transformed, saved or emitted.
        authorsDao
            .rawQuery(requestToSqlMapper.buildAuthorsQuery(AuthorFilterRequest(ids = setOf(id))))
            .firstOrNull()
            ?.let { entity ->
                transform(entity.toAuthorModel()).also { model ->
                    saveEntity(entity, model.toAuthorEntity(entity.serverOrder))
                    // Emission suspends only when the single extra buffer slot is full and a
                    // subscriber is still behind; with no subscribers the update is dropped.
                    authorsFlow.emit(model)
                }
            }
    }


    private suspend fun saveEntity(entity: AuthorEntity, updated: AuthorEntity) {
        // The transformed entity is saved as is, so the stored row matches the emitted model.
        authorsDao.insertAll(listOf(updated))
    }

    companion object {
        private const val KEY_AUTHORS_CACHE_POLICY = "KEY_AUTHORS_CACHE_POLICY"
    }
}
