package app.contentdetails

import app.pagination.PagedData
import app.pagination.Paginator
import app.story.model.Story
import app.story.model.StoryFilterRequest

/**
 * Pages go through distinctBy on id, so a story already listed keeps its first occurrence and
 * later duplicates are dropped.
 */
internal class ContentDetailsStateStore(
    private val contentDetailsInteractor: ContentDetailsInteractor,
    stateAccessor: () -> PagedData<Story, StoryFilterRequest>,
    stateWriter: suspend (PagedData<Story, StoryFilterRequest>) -> Unit
) : Paginator<Story, StoryFilterRequest>(
    itemsFetcher = { params, refreshStrategy ->
        contentDetailsInteractor.observeStoryPages(params = params, refreshStrategy = refreshStrategy)
    },
    stateAccessor = stateAccessor,
    stateWriter = stateWriter,
    nextPageResolver = { pagedData -> pagedData.params.nextPage() },
    previousPageResolver = { pagedData -> pagedData.params.previousPage() },
    itemsFilter = { items -> items.distinctBy { it.id } }
)
