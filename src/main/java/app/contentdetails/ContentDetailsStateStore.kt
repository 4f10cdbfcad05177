/*
 * Pages through stories by giving the Paginator a loader that calls the interactor, accessors for
 * the held paged state, and steps that move the request params to the next or previous page.
 */
package app.contentdetails

import app.pagination.PagedData
import app.pagination.Paginator
import app.story.model.Story
import app.story.model.StoryFilterRequest

/**
 * The last lambda keeps the first story for each id, so a list holding ids 1, 2, 1 comes back as
 * 1, 2.
 */
internal class ContentDetailsStateStore(
    private val contentDetailsInteractor: ContentDetailsInteractor,
    stateAccessor: () -> PagedData<Story, StoryFilterRequest>,
    stateWriter: suspend (PagedData<Story, StoryFilterRequest>) -> Unit
) : Paginator<Story, StoryFilterRequest>(
    { params, refreshStrategy ->
        contentDetailsInteractor.observeStoryPages(params, refreshStrategy)
    },
    { stateAccessor() },
    { stateWriter(it) },
    { pagedData -> pagedData.params.nextPage() },
    { pagedData -> pagedData.params.previousPage() },
    { items -> items.distinctBy { it.id } }
)
