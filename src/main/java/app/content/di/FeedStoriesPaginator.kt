/*
 * Binds the generic Paginator to the story feed. Pages load through
 * FeedInteractor.observePagedStories, state goes through the supplied accessor and writer,
 * adjacent requests come from the page params, and distinctBy drops repeated ids, keeping the
 * first.
 */
package app.content.di

import app.pagination.PagedData
import app.pagination.Paginator
import app.story.model.Story
import app.story.model.StoryFilterRequest

class FeedStoriesPaginator(
    private val feedInteractor: FeedInteractor,
    private val stateAccessor: () -> PagedData<Story, StoryFilterRequest>,
    private val stateWriter: suspend (PagedData<Story, StoryFilterRequest>) -> Unit,
) : Paginator<Story, StoryFilterRequest>(
    { request, strategy -> feedInteractor.observePagedStories(request, strategy) },
    { stateAccessor() },
    { stateWriter(it) },
    { page -> page.params.nextPage() },
    { page -> page.params.previousPage() },
    { items -> items.distinctBy { it.id } }
)
