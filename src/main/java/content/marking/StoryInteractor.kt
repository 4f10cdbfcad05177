/*
 * Backs the content.interactor StoryRepository contract, aliased StorySource, with the same-named
 * app.content.authors StoryRepository. It forwards each call and holds no state. Filtered access
 * comes in several forms: a list flow, a paged flow, one-off suspend reads, and count flows.
 */
package content.marking

import app.content.authors.StoryRepository
import app.pagination.Page
import app.story.model.Story
import app.story.model.StoryFilterRequest
import content.interactor.StoryRepository as StorySource
import filter.FilterCount
import filter.StoryCountPreview
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.flow.Flow

class StoryInteractor(
    private val storyRepository: StoryRepository
) : StorySource {

    override fun observeStory(): Flow<Story?> {
        return storyRepository.getStories()
    }

    /**
     * Calls ensureStoriesCached for the given filter; no removal call is made from here.
     */
    override suspend fun clearStories(filter: StoryFilterRequest) {
        storyRepository.ensureStoriesCached(filter)
    }

    /**
     * Unlike the other interactors, update goes to the repository as is, so how a null result is
     * handled depends on updateStory rather than on a fallback here.
     */
    override suspend fun updateStory(
        itemId: String,
        update: (Story) -> Story?
    ) {
        storyRepository.updateStory(itemId, update)
    }

    override fun observeStoriesList(
        request: StoryFilterRequest,
        refreshStrategy: RefreshStrategy
    ): Flow<LoadState<List<Story>>> {
        return storyRepository.getStoriesFlow(request, refreshStrategy)
    }

    override fun observeStoriesByQuery(
        id: String,
        refreshStrategy: RefreshStrategy
    ): Flow<LoadState<Story?>> {
        return storyRepository.observeStory(id, refreshStrategy = refreshStrategy)
    }

    /**
     * The page carries the StoryFilterRequest as its second type argument, where the other paged
     * flows use FilterCounts.
     */
    override fun observeStoriesFiltered(
        request: StoryFilterRequest,
        refreshStrategy: RefreshStrategy
    ): Flow<Page<Story, StoryFilterRequest>> {
        return storyRepository.observeStoriesPaged(request, refreshStrategy = refreshStrategy)
    }

    override suspend fun deleteStories(ids: Set<String>) {
        storyRepository.removeStories(ids)
    }

    override suspend fun getStoriesFor(filter: StoryFilterRequest): List<Story> {
        return storyRepository.getStoriesSync(filter)
    }

    override suspend fun getAllStories(): List<Story> {
        return storyRepository.getAllLocalStories()
    }

    override fun observeStoryCount(): Flow<LoadState<StoryCountPreview?>> {
        return storyRepository.observeStoriesCountPreview()
    }

    override fun observeStoryCounts(request: StoryFilterRequest): Flow<LoadState<FilterCount?>> {
        return storyRepository.observeStoriesCount(request)
    }

}
