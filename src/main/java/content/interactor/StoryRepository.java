package content.interactor;

import ij.i0_2;

import java.util.List;
import java.util.Set;

import app.pagination.Page;
import app.story.model.Story;
import app.story.model.StoryFilterRequest;
import data.LoadState;
import data.RefreshStrategy;
import filter.FilterCount;
import filter.StoryCountPreview;
import coroutine.core.d_2;
import uj.k_2;

/**
 * Stories use StoryFilterRequest as the page key for filtered results, unlike the other
 * repositories, which use FilterCounts.
 */
public interface StoryRepository {
    Object getAllStories(d_2<? super List<Story>> continuation);

    ik.f_2<Story> observeStory();

    ik.f_2<LoadState<StoryCountPreview>> observeStoryCount();

    ik.f_2<LoadState<Story>> observeStoriesByQuery(String query, RefreshStrategy refreshStrategy);

    ik.f_2<Page<Story, StoryFilterRequest>> observeStoriesFiltered(
            StoryFilterRequest filterRequest,
            RefreshStrategy refreshStrategy);

    ik.f_2<LoadState<List<Story>>> observeStoriesList(
            StoryFilterRequest filterRequest,
            RefreshStrategy refreshStrategy);

    ik.f_2<LoadState<FilterCount>> observeStoryCounts(StoryFilterRequest filterRequest);

    Object getStoriesFor(StoryFilterRequest filterRequest, d_2<? super List<Story>> continuation);

    /**
     * Clearing is scoped to the given filter request.
     */
    Object clearStories(StoryFilterRequest filterRequest, d_2<? super i0_2> continuation);

    Object updateStory(String id, k_2<? super Story, Story> transform, d_2<? super i0_2> continuation);

    Object deleteStories(Set<String> ids, d_2<? super i0_2> continuation);

    final class StoryRepositoryDefaults {
        // Bit 2 of the mask marks an omitted refresh strategy, which then falls back to the default one.
        public static ik.f_2 observeStories(
                final StoryRepository storyRepository,
                final StoryFilterRequest storyFilterRequest,
                RefreshStrategy refreshStrategy,
                int defaultMask,
                final Object any
        ) {
            // A non-null trailing argument marks a super call, which this default-argument path
            // rejects.
            if (any != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: observeStories");
            }
            if ((defaultMask & 2) != 0) {
                // Unlike collections, an omitted strategy for stories forces a refresh on every
                // call.
                refreshStrategy = RefreshStrategy.ForceRefresh.instance;
            }
            // Routes to the list stream, not observeStoriesFiltered, so callers get LoadState
            // rather than pages.
            return storyRepository.observeStoriesList(storyFilterRequest, refreshStrategy);
        }
    }
}
