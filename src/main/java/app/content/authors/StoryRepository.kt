/*
 * Serves stories to screens as LoadState flows through one DataFlowDelegate keyed by
 * StoryFilterRequest, with a CacheExpiry deciding when cached data is stale. A network fetch
 * writes the stories table and marks the expiry refreshed. Offline or downloaded-only requests,
 * and reads from storage, go through localStories, which turns the filter into SQL. updateStory
 * rewrites one row and pushes the new story into the shared flow behind getStories, while the
 * count and count preview use short-lived delegates of their own.
 */
package app.content.authors

import app.cache.Cache
import app.content.api.ContentService
import app.content.mappers.StoriesMapper
import app.content.mapping.toStoryCountPreview
import app.content.mapping.toStoryEntity
import app.content.mapping.toStoryFilterRequestDto
import app.data.dao.DownloadStateDao
import app.data.dao.StoryDao
import app.flow.DispatcherProvider
import app.pagination.Page
import app.preferences.PreferenceStore
import app.story.model.Story
import app.story.model.StoryFilterRequest
import config.CacheConfig
import connectivity.ConnectivityRepository
import connectivity.ConnectivityRepository.Connectivity.ConnectivityStatus
import data.CacheExpiry
import data.DataFlowDelegate
import data.LoadState
import data.RefreshStrategy
import data.mapData
import data.observe
import filter.FilterCount
import filter.StoryCountPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import providers.misc.SqlQueryBuilder

/**
 * Stories from the backend, cached in the stories table. Offline, and for downloaded-only requests,
 * the table is read through the request's filter instead.
 */
class StoryRepository(
    private val contentService: ContentService,
    private val storyDao: StoryDao,
    private val storiesMapper: StoriesMapper,
    private val requestToSqlMapper: SqlQueryBuilder,
    storage: PreferenceStore,
    private val memoryCache: Cache<String>,
    private val downloadStateDao: DownloadStateDao,
    private val connectivityRepository: ConnectivityRepository,
) {
    /**
     * No replay: a collector sees only stories emitted after it subscribes, and a story emitted
     * while nothing collects is dropped.
     */
    private val storiesFlow = MutableSharedFlow<Story>(extraBufferCapacity = 1)

    private val cachePolicy = CacheExpiry(CacheConfig.defaultCacheDuration, storage, KEY_STORIES_CACHE_POLICY)

    /**
     * toStorage does nothing because fromNetwork writes the table itself; fromStorage turns an
     * empty read into null, so finding no matching rows counts as having no stored data.
     */
    private val storiesDelegate = DataFlowDelegate<StoryFilterRequest, List<Story>>(
        fromNetwork = { request ->
            if (request.downloadedOnly || connectivityRepository.currentState().status == ConnectivityStatus.OFFLINE) {
                // The local branch neither inserts nor marks the cache refreshed, so the expiry
                // still reflects the last real fetch.
                localStories(request)
            } else {
                val stories = storiesMapper.mapStoryDtosToDomain(
                    contentService.getStories(request.toStoryFilterRequestDto()).getOrThrow().items
                )
                storyDao.insertAll(stories.map { it.toStoryEntity() })
                cachePolicy.markRefreshed()
                stories
            }
        },
        fromStorage = { request -> localStories(request).takeIf { it.isNotEmpty() } },
        toStorage = { _, _ -> },
    )

    /** Downloaded-only requests are narrowed to the stories that have a downloaded track. */
    private suspend fun localStories(request: StoryFilterRequest): List<Story> {
        val query = if (request.downloadedOnly) {
            // toSet lists a story with several downloaded tracks only once, and any ids the
            // request already had are replaced.
            request.copy(ids = downloadStateDao.getAll().map { it.storyId }.toSet())
        } else {
            request
        }
        return storiesMapper.mapStoryEntitiesToDomain(storyDao.queryRaw(requestToSqlMapper.buildStoriesQuery(query)))
    }

    fun getStories(): Flow<Story?> = storiesFlow

    fun getStoriesFlow(request: StoryFilterRequest, refreshStrategy: RefreshStrategy): Flow<LoadState<List<Story>>> =
        storiesDelegate.observe(request, refreshStrategy, cachePolicy)

    fun observeStory(id: String, refreshStrategy: RefreshStrategy): Flow<LoadState<Story?>> =
        getStoriesFlow(StoryFilterRequest(ids = setOf(id)), refreshStrategy).mapData { it.firstOrNull() }

    /**
     * Loading and error states become pages with an empty list, with the loading flag or error
     * carried alongside.
     */
    fun observeStoriesPaged(request: StoryFilterRequest, refreshStrategy: RefreshStrategy): Flow<Page<Story, StoryFilterRequest>> =
        getStoriesFlow(request, refreshStrategy).map { Page(it.value.orEmpty(), request, it.isLoading, it.error) }

    /** The first complete answer for the request: fetched, or read from the table when offline. */
    suspend fun getStoriesSync(filter: StoryFilterRequest): List<Story> =
        getStoriesFlow(filter, RefreshStrategy.ForceRefresh).first { !it.isLoading }.let { it.value ?: throw it.error!! }

    /**
     * Only the side effect counts: when online and not downloaded-only, the forced fetch writes
     * the stories to the table.
     */
    suspend fun ensureStoriesCached(filter: StoryFilterRequest) {
        getStoriesSync(filter)
    }

    /**
     * Runs on the IO dispatcher and reads every row, unfiltered.
     */
    suspend fun getAllLocalStories(): List<Story> = withContext(DispatcherProvider.io) {
        storiesMapper.mapStoryEntitiesToDomain(storyDao.getAllStories())
    }

    suspend fun removeStories(ids: Set<String>) {
        storyDao.deleteByIds(ids.toList())
    }

    /** Saves the transformed story and emits it to getStories; a null result leaves it unchanged. */
    suspend fun updateStory(id: String, transform: (Story) -> Story?) {
        // If no row matches, the call ends with nothing saved or emitted.
        val entity = storyDao.queryRaw(requestToSqlMapper.buildStoriesQuery(StoryFilterRequest(ids = setOf(id)))).firstOrNull() ?: return
        val story = transform(storiesMapper.mapStoryEntitiesToDomain(listOf(entity)).single()) ?: return
        // The stored row's dateCreated is kept, whatever the transformed story maps to.
        storyDao.insertAll(listOf(story.toStoryEntity().copy(dateCreated = entity.dateCreated)))
        // Emitted after the insert, so collectors of getStories only see a story that is already
        // saved.
        storiesFlow.emit(story)
    }

    /** The counts per filter group for all stories, kept in memory once fetched. */
    fun observeStoriesCountPreview(): Flow<LoadState<StoryCountPreview?>> =
        DataFlowDelegate<String, StoryCountPreview>(
            fromNetwork = { contentService.getStoryCountPreview(StoryFilterRequest().toStoryFilterRequestDto()).getOrThrow().toStoryCountPreview() },
            fromMemory = { memoryCache.get(it) },
            toMemory = { key, preview -> memoryCache.put(key, preview) },
            toStorage = { _, _ -> },
        ).observe(KEY_STORY_COUNT_PREVIEW, RefreshStrategy.RefreshIfMemoryEmpty, null)

    /**
     * Builds a new delegate with ForceRefresh and no memory or storage, so each collection asks
     * the backend again.
     */
    fun observeStoriesCount(request: StoryFilterRequest): Flow<LoadState<FilterCount?>> =
        DataFlowDelegate<StoryFilterRequest, FilterCount>(
            fromNetwork = { FilterCount(contentService.getStoriesCount(it.toStoryFilterRequestDto()).getOrThrow().count) },
            toStorage = { _, _ -> },
        ).observe(request, RefreshStrategy.ForceRefresh, null)

    companion object {
        // The first key is handed to CacheExpiry along with the preference store; the second keys
        // the count preview in the memory cache.
        private const val KEY_STORIES_CACHE_POLICY = "KEY_STORIES_CACHE_POLICY"
        private const val KEY_STORY_COUNT_PREVIEW = "KEY_STORY_COUNT_PREVIEW"
    }
}
