/*
 * Routes the collection details screen's data requests to five sources. page dispatches on the
 * request's runtime type, stories pins the refresh strategy, meta lookups map a category type to a
 * content type by name, and combinedContent merges three item streams into one.
 */
package collection_details

import app.catalog.CategoryType
import app.catalog.ContentItem
import app.filter.CategoryFilterRequest
import app.pagination.Page
import app.story.model.StoryFilterRequest
import authorfilter.AuthorFilterRequest
import collection.CollectionRequest
import content.interactor.CollectionRepository
import content.interactor.ContentDetailSource
import content.interactor.ContentItemRepository
import content.interactor.ContentSeriesRepository
import content.interactor.StoryRepository
import content.kind.ContentType
import data.RefreshStrategy
import filter.FilterCounts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge

/** The collection details screen's sources: its group's meta, a collection's stories and updates of shown items. */
class CollectionContentSource(
    private val categories: ContentSeriesRepository,
    private val authors: ContentItemRepository,
    private val collections: CollectionRepository,
    private val stories: StoryRepository,
    private val meta: ContentDetailSource,
) {
    /**
     * ForceRefresh is fixed here, so callers cannot pick a strategy for stories as they can for
     * page.
     */
    fun stories(request: StoryFilterRequest) = stories.observeStoriesList(request, RefreshStrategy.ForceRefresh)

    /**
     * valueOf matches by constant name and throws IllegalArgumentException when CategoryType has a
     * name that ContentType lacks.
     */
    fun contentMeta(type: CategoryType) = meta.observeDetail(ContentType.valueOf(type.name))

    /** One page of the group's list, by the request's type. */
    fun page(request: FilterCounts, strategy: RefreshStrategy): Flow<Page<ContentItem, FilterCounts>> = when (request) {
        is AuthorFilterRequest -> authors.observeFilteredItems(request, strategy)
        is CategoryFilterRequest -> categories.observeSeriesFiltered(request, strategy)
        else -> collections.observeFilteredItems(request as CollectionRequest, strategy)
    }

    /**
     * merge collects the three flows concurrently and emits items as they arrive, with no ordering
     * between sources.
     */
    fun combinedContent(): Flow<ContentItem> = merge(authors.observeItems(), categories.observeSeries(), collections.observeCollection())
}
