/*
 * Builds, for one content id, a stream that pairs the current feed-stories filter, turned into
 * search params, with a load state for that story's details. The filter flow drives the outer
 * stream. For each non-null filter, the story and story-update flows are merged and combined with
 * the story's tracks and story list. The result is folded into a StoryDetails, and a missing story
 * marks the state as still loading.
 */
package app.contentdetails.filter

import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsInputs.RelatedStoriesStreams
import app.fenrania.mobile.feature.filters.api.FiltersInteractor
import content.kind.Titled
import data.LoadState
import app.contentdetails.ContentDetailsInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import app.filter3.toSearchParams
import app.story.model.StoryDetails
import app.story.model.StoryFilterRequest

/**
 * Implements the related-stories streams contract by reading story data from the content-details
 * interactor and the filter state from the filters interactor.
 */
class StoryParentDelegate(
    private val contentDetailsInteractor: ContentDetailsInteractor,
    private val filtersInteractor: FiltersInteractor,
) : RelatedStoriesStreams {

    /**
     * Each new filter emission starts another inner stream through flatMapLatest; the earlier
     * inner stream is cancelled, so pairs are only built with the latest filter.
     */
    override fun observeStoryDetails(
        configuration: ContentDetailsDestination.Configuration,
    ): Flow<Pair<StoryFilterRequest, LoadState<Titled>>> =
        filtersInteractor.observeFilterState(FiltersInteractor.FilterType.FEED_STORIES).filterNotNull()
            .flatMapLatest { filter ->
                combine(
                    merge(
                        contentDetailsInteractor.observeStory(configuration.id),
                        contentDetailsInteractor.observeStoryUpdates(configuration.id),
                    ),
                    contentDetailsInteractor.observeStoryTracks(configuration.id),
                    contentDetailsInteractor.observeStoryList(configuration.id),
                ) { storyState, storyTracksState, storiesState ->
                    Triple(
                        storyState,
                        storyTracksState,
                        storiesState,
                    )
                }
                    .map { states ->
                        val storyModel = (states.first.value)
                            ?.let {
                                // combine emits only after the merged story flow, the tracks flow
                                // and the list flow have each emitted once. The details are built
                                // only when the story state holds a value, and the tracks and list
                                // states are passed on as they are.
                                StoryDetails(
                                    it,
                                    states.second,
                                    states.third,
                                )
                            }
                        // The first argument is true exactly when no details were built. A story
                        // state with a null value gives LoadState(true, null), and a loaded story
                        // gives LoadState(false, details).
                        LoadState(storyModel == null, storyModel)
                    }
                    .map { Pair(filter.toSearchParams(), it) }
            }
}
