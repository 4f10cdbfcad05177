/*
 * Puts the feed's data streams from five repositories behind one class. Each method either passes
 * a repository flow through or trims it: authors and categories are cut to ten items via mapData,
 * collections are requested ten per page, and metadata comes from the detail source keyed by
 * ContentType. No state is held here.
 */
package app.content.di

import app.catalog.Author
import app.catalog.Category
import app.catalog.ContentCollection
import app.content2.ContentMeta
import app.pagination.Page
import app.story.model.Story
import app.story.model.StoryFilterRequest
import content.interactor.CollectionRepository
import content.interactor.ContentDetailSource
import content.interactor.ContentItemRepository
import content.interactor.ContentSeriesRepository
import content.interactor.StoryRepository
import content.kind.ContentType
import content.request.CollectionRequest
import data.LoadState
import data.RefreshStrategy
import data.mapData
import kotlinx.coroutines.flow.Flow

class FeedInteractor(
    private val authorsInteractor: ContentItemRepository,
    private val categoriesInteractor: ContentSeriesRepository,
    private val collectionsInteractor: CollectionRepository,
    private val storiesInteractor: StoryRepository,
    private val contentMetaInteractor: ContentDetailSource,
) {

    /**
     * The list is trimmed after loading, so a source list of 25 authors yields 10, a list of 3
     * stays 3, and an empty list stays empty.
     */
    fun observeAuthors(): Flow<LoadState<List<Author>>> =
        authorsInteractor.observeItemsByFlag(isRoot = true).mapData { it.take(10) }

    fun observeAuthorsMeta(): Flow<LoadState<ContentMeta>> =
        contentMetaInteractor.observeDetail(ContentType.AUTHOR)

    /**
     * This is the same ten-item cut as for authors.
     */
    fun observeCategories(): Flow<LoadState<List<Category>>> =
        categoriesInteractor.observeSeriesList().mapData { it.take(10) }

    fun observeCategoriesMeta(): Flow<LoadState<ContentMeta>> =
        contentMetaInteractor.observeDetail(ContentType.CATEGORY)

    fun observeStories(request: StoryFilterRequest): Flow<LoadState<List<Story>>> =
        storiesInteractor.observeStoriesFiltered(request)

    /**
     * Only the page size bounds the result; the list is not trimmed again here.
     */
    fun observeCollections(): Flow<LoadState<List<ContentCollection>>> =
        collectionsInteractor.observeFilteredItems(
            CollectionRequest(
                pageSize = 10,
                totalPages = 0
            )
        )

    /**
     * This returns a Page carrying its request, unlike observeStories, so FeedStoriesPaginator can
     * derive the next and previous requests from it.
     */
    fun observePagedStories(
        request: StoryFilterRequest,
        refreshStrategy: RefreshStrategy
    ): Flow<Page<Story, StoryFilterRequest>> =
        storiesInteractor.observeStoriesPage(request, refreshStrategy)

    fun observeCollectionsMeta(): Flow<LoadState<ContentMeta>> =
        contentMetaInteractor.observeDetail(ContentType.COLLECTION)

    fun observeStoriesMeta(): Flow<LoadState<ContentMeta>> =
        contentMetaInteractor.observeDetail(ContentType.STORY)

    fun observeStory(): Flow<Story> = storiesInteractor.observeStory()

}
