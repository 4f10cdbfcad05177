/*
 * Exposes observation of single authors, categories, collections and stories as flows of
 * LoadState, mostly by delegating to six repositories. For authors, categories, collections and
 * story updates, a repository-wide item stream is narrowed to one id by a filtering flow, then
 * each match is wrapped into LoadState by a mapping flow. For the first three, that chain is
 * merged with a forced-refresh query for the same id. Related stories are resolved by chaining a
 * story query into a list query. The class keeps no mutable state, and each call builds a new flow
 * chain.
 */
package app.contentdetails

import app.catalog.Author
import app.catalog.Category
import app.catalog.ContentCollection
import app.content2.ContentMeta
import app.pagination.Page
import app.story.model.Story
import app.story.model.StoryFilterRequest
import app.story.model.StoryTracks
import content.interactor.CollectionRepository
import content.interactor.ContentDetailSource
import content.interactor.ContentItemRepository
import content.interactor.ContentSeriesRepository
import content.interactor.StoryRepository
import content.interactor.UserContentRepository
import content.kind.ContentType
import data.LoadState
import data.RefreshStrategy
import data.flatMapLatestContentDataFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

class ContentDetailsInteractor(
    private val authorsInteractor: ContentItemRepository,
    private val categoriesInteractor: ContentSeriesRepository,
    private val collectionsInteractor: CollectionRepository,
    private val storiesInteractor: StoryRepository,
    private val tracksInteractor: UserContentRepository,
    private val contentMetaInteractor: ContentDetailSource,
) {

    fun observeAuthor(id: String): Flow<LoadState<Author>> {
        // merge collects both flows concurrently and forwards values in arrival order, so query
        // states and pushed items can interleave either way. The result completes only after both
        // sources complete, and an upstream failure fails the merged flow.
        return merge(
            authorsInteractor.observeItemsByQuery(
                id,
                RefreshStrategy.ForceRefresh,
            ),
            AuthorFlow(
                upstream = AuthorByIdFlow(
                    upstream = authorsInteractor.observeItems(),
                    id = id
                )
            )
        )
    }

    /**
     * Same shape as observeAuthor: the forced-refresh query for the category is merged with pushes
     * from the series stream whose id equals the requested id.
     */
    fun observeCategory(id: String): Flow<LoadState<Category>> {
        return merge(
            categoriesInteractor.observeSeriesByQuery(
                id,
                RefreshStrategy.ForceRefresh,
            ),
            CategoryFlow(
                upstream = CategoryByIdFlow(
                    upstream = categoriesInteractor.observeSeries(),
                    id = id
                )
            )
        )
    }

    /**
     * Same shape as observeAuthor, applied to collections: the query's states are merged with
     * pushed collections matching id.
     */
    fun observeCollection(id: String): Flow<LoadState<ContentCollection>> {
        return merge(
            collectionsInteractor.observeCollectionsByQuery(
                id,
                RefreshStrategy.ForceRefresh,
            ),
            CollectionFlow(
                upstream = CollectionByIdFlow(
                    upstream = collectionsInteractor.observeCollection(),
                    id = id
                )
            )
        )
    }

    /**
     * Plain delegation; the content type alone selects what is loaded.
     */
    fun observeContentMeta(contentType: ContentType): Flow<LoadState<ContentMeta>> {
        return contentMetaInteractor.observeDetail(contentType)
    }

    /**
     * Unlike the other methods this returns pages, not LoadState, and the caller chooses the
     * refresh strategy.
     */
    fun observeStoryPages(
        options: StoryFilterRequest,
        refreshStrategy: RefreshStrategy
    ): Flow<Page<Story, StoryFilterRequest>> {
        return storiesInteractor.observeStoriesFiltered(
            options,
            refreshStrategy,
        )
    }

    // Loads the stories listed in the given story's meta.
    fun observeStoryList(id: String): Flow<LoadState<List<Story>?>> {
        // The parent story is read with NoRefresh, and its related stories are also requested with
        // NoRefresh.
        return observeStory(
            id = id,
            refreshStrategy = RefreshStrategy.NoRefresh
        ).flatMapLatestContentDataFlow { story ->
            val ids = story.meta?.relatedStories.orEmpty()
            when {
                // A null meta or an empty list emits a single empty-list state without querying
                // the repository. Ids such as ["a","a","b"] become the set {"a","b"}, so
                // duplicates are requested once and the input order is lost.
                ids.isEmpty() -> flowOf(LoadState(data = emptyList()))
                else -> storiesInteractor.observeStoriesList(
                    StoryFilterRequest(ids = ids.toSet()),
                    RefreshStrategy.NoRefresh
                )
            }
        }
    }

    fun observeStory(
        id: String,
        refreshStrategy: RefreshStrategy = RefreshStrategy.ForceRefresh
    ): Flow<LoadState<Story>> {
        // ForceRefresh is the default here, and observeStoryList overrides it with NoRefresh.
        return storiesInteractor.observeStoriesByQuery(
            id,
            refreshStrategy,
        )
    }

    fun observeStoryTracks(storyId: String): Flow<LoadState<StoryTracks?>> {
        // Plain delegation keyed by the story id; the nullable type lets a story with no tracks
        // pass through as null data.
        return tracksInteractor.observeUserItem(storyId)
    }

    fun observeStoryUpdates(id: String): Flow<LoadState<Story>> {
        // Unlike the author, category and collection methods, this runs no query, so it emits
        // nothing until the story stream pushes a story with this id.
        return StoryUpdatesFlow(
            upstream = StoryUpdatesByIdFlow(
                upstream = storiesInteractor.observeStory(),
                id = id
            )
        )
    }

    /**
     * Behaves like filter { it.id == id }. collect subscribes upstream through a wrapping
     * collector, so each value is checked as it arrives and collection ends when upstream ends.
     */
    private class AuthorByIdFlow(
        private val upstream: Flow<Author>,
        private val id: String,
    ) : Flow<Author> {
        override suspend fun collect(collector: FlowCollector<Author>) {
            upstream.collect(AuthorByIdCollector(collector, id))
        }

        private class AuthorByIdCollector(
            private val downstream: FlowCollector<Author>,
            private val id: String,
        ) : FlowCollector<Author> {
            override suspend fun emit(value: Author) {
                // Values with other ids are dropped silently. Repeated values with the matching id
                // are all forwarded, because nothing removes duplicates.
                if (value.id == id) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Behaves like map { LoadState(data = it) }. Only data is set, so every other LoadState field
     * keeps its default.
     */
    private class AuthorFlow(
        private val upstream: Flow<Author>,
    ) : Flow<LoadState<Author>> {
        override suspend fun collect(collector: FlowCollector<LoadState<Author>>) {
            upstream.collect(AuthorResourceCollector(collector))
        }

        private class AuthorResourceCollector(
            private val downstream: FlowCollector<LoadState<Author>>,
        ) : FlowCollector<Author> {
            override suspend fun emit(value: Author) {
                // Each pushed author becomes a data-bearing state. This path never produces a
                // loading or error state, and those can only come from the merged query.
                downstream.emit(LoadState(data = value))
            }
        }
    }

    /**
     * Category counterpart of AuthorByIdFlow. It forwards only categories whose id equals id.
     */
    private class CategoryByIdFlow(
        private val upstream: Flow<Category>,
        private val id: String,
    ) : Flow<Category> {
        override suspend fun collect(collector: FlowCollector<Category>) {
            upstream.collect(CategoryByIdCollector(collector, id))
        }

        private class CategoryByIdCollector(
            private val downstream: FlowCollector<Category>,
            private val id: String,
        ) : FlowCollector<Category> {
            override suspend fun emit(value: Category) {
                if (value.id == id) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Category counterpart of AuthorFlow. It wraps each category as data-only LoadState.
     */
    private class CategoryFlow(
        private val upstream: Flow<Category>,
    ) : Flow<LoadState<Category>> {
        override suspend fun collect(collector: FlowCollector<LoadState<Category>>) {
            upstream.collect(CategoryResourceCollector(collector))
        }

        private class CategoryResourceCollector(
            private val downstream: FlowCollector<LoadState<Category>>,
        ) : FlowCollector<Category> {
            override suspend fun emit(value: Category) {
                downstream.emit(LoadState(data = value))
            }
        }
    }

    /**
     * Collection counterpart of AuthorByIdFlow. It matches on the collection id.
     */
    private class CollectionByIdFlow(
        private val upstream: Flow<ContentCollection>,
        private val id: String,
    ) : Flow<ContentCollection> {
        override suspend fun collect(collector: FlowCollector<ContentCollection>) {
            upstream.collect(CollectionByIdCollector(collector, id))
        }

        private class CollectionByIdCollector(
            private val downstream: FlowCollector<ContentCollection>,
            private val id: String,
        ) : FlowCollector<ContentCollection> {
            override suspend fun emit(value: ContentCollection) {
                if (value.id == id) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Collection counterpart of AuthorFlow. It wraps each collection as data-only LoadState.
     */
    private class CollectionFlow(
        private val upstream: Flow<ContentCollection>,
    ) : Flow<LoadState<ContentCollection>> {
        override suspend fun collect(collector: FlowCollector<LoadState<ContentCollection>>) {
            upstream.collect(CollectionResourceCollector(collector))
        }

        private class CollectionResourceCollector(
            private val downstream: FlowCollector<LoadState<ContentCollection>>,
        ) : FlowCollector<ContentCollection> {
            override suspend fun emit(value: ContentCollection) {
                downstream.emit(LoadState(data = value))
            }
        }
    }

    /**
     * Story counterpart of AuthorByIdFlow, used only by observeStoryUpdates.
     */
    private class StoryUpdatesByIdFlow(
        private val upstream: Flow<Story>,
        private val id: String,
    ) : Flow<Story> {
        override suspend fun collect(collector: FlowCollector<Story>) {
            upstream.collect(StoryUpdatesByIdCollector(collector, id))
        }

        private class StoryUpdatesByIdCollector(
            private val downstream: FlowCollector<Story>,
            private val id: String,
        ) : FlowCollector<Story> {
            override suspend fun emit(value: Story) {
                // Only exact id matches pass. Every update for that id is forwarded, even if it
                // equals the previous one.
                if (value.id == id) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Wraps each matching story as data-only LoadState. Because observeStoryUpdates merges nothing
     * else, its subscribers never receive loading or error states.
     */
    private class StoryUpdatesFlow(
        private val upstream: Flow<Story>,
    ) : Flow<LoadState<Story>> {
        override suspend fun collect(collector: FlowCollector<LoadState<Story>>) {
            upstream.collect(StoryUpdatesResourceCollector(collector))
        }

        private class StoryUpdatesResourceCollector(
            private val downstream: FlowCollector<LoadState<Story>>,
        ) : FlowCollector<Story> {
            override suspend fun emit(value: Story) {
                downstream.emit(LoadState(data = value))
            }
        }
    }
}
