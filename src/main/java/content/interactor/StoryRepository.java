/*
 * Repository contract for Story data. It offers one-shot reads, single-story and count streams,
 * query lookups, and paged and list streams driven by a StoryFilterRequest plus a RefreshStrategy.
 * Suspending calls fetch, clear, transform and bulk-delete stories. The nested helper forwards to
 * observeStoriesList and uses ForceRefresh when the strategy is flagged as omitted.
 */
package content.interactor;

import kotlin.Unit;

import java.util.List;
import java.util.Set;

import app.pagination.Page;
import app.story.model.Story;
import app.story.model.StoryFilterRequest;
import data.LoadState;
import data.RefreshStrategy;
import filter.FilterCount;
import filter.StoryCountPreview;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface StoryRepository {
    Object getAllStories(Continuation<? super List<Story>> continuation);

    kotlinx.coroutines.flow.Flow<Story> observeStory();

    kotlinx.coroutines.flow.Flow<LoadState<StoryCountPreview>> observeStoryCount();

    kotlinx.coroutines.flow.Flow<LoadState<Story>> observeStoriesByQuery(String query, RefreshStrategy refreshStrategy);

    /**
     * The second Page type argument is the StoryFilterRequest itself, where the other repositories
     * put FilterCounts.
     */
    kotlinx.coroutines.flow.Flow<Page<Story, StoryFilterRequest>> observeStoriesFiltered(
            StoryFilterRequest filterRequest,
            RefreshStrategy refreshStrategy);

    /**
     * Same inputs as the paged stream, but results come as one LoadState-wrapped list.
     */
    kotlinx.coroutines.flow.Flow<LoadState<List<Story>>> observeStoriesList(
            StoryFilterRequest filterRequest,
            RefreshStrategy refreshStrategy);

    /**
     * Takes only the filter request, with no RefreshStrategy.
     */
    kotlinx.coroutines.flow.Flow<LoadState<FilterCount>> observeStoryCounts(StoryFilterRequest filterRequest);

    Object getStoriesFor(StoryFilterRequest filterRequest, Continuation<? super List<Story>> continuation);

    /**
     * Clearing is scoped by a filter request, unlike deleteStories, which takes explicit ids.
     */
    Object clearStories(StoryFilterRequest filterRequest, Continuation<? super Unit> continuation);

    Object updateStory(String id, Function1<? super Story, Story> transform, Continuation<? super Unit> continuation);

    Object deleteStories(Set<String> ids, Continuation<? super Unit> continuation);

    final class StoryRepositoryDefaults {
        // Bit 2 of the mask marks an omitted refresh strategy, which then falls back to the default one.
        public static kotlinx.coroutines.flow.Flow observeStories(
                final StoryRepository storyRepository,
                final StoryFilterRequest storyFilterRequest,
                RefreshStrategy refreshStrategy,
                int defaultMask,
                final Object any
        ) {
            // A non-null trailing argument aborts with UnsupportedOperationException before
            // anything else runs.
            if (any != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: observeStories");
            }
            // The default here is ForceRefresh, not the RefreshIfCacheExpired used by
            // CollectionRepository. Example: mask 2 always reloads, while mask 0 keeps the
            // caller's strategy.
            if ((defaultMask & 2) != 0) {
                refreshStrategy = RefreshStrategy.ForceRefresh.INSTANCE;
            }
            // The filter request passes through unchanged and is never defaulted.
            return storyRepository.observeStoriesList(storyFilterRequest, refreshStrategy);
        }
    }
}
