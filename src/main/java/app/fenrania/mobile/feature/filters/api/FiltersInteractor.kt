/*
 * Contract for observing filter models, the stored selection and result counts as flows, and for
 * changing or clearing the selection by filter type.
 */
package app.fenrania.mobile.feature.filters.api

import filter.FilterCount
import data.LoadState
import app.filter2.FilterModel
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable
import app.story.model.StoryFilterRequest

interface FiltersInteractor {

    fun observeFilters(filterType: FilterType): Flow<LoadState<FilterModel>>

    fun observeFilterState(filterType: FilterType): Flow<FilterModel?>

    fun observeFilterCount(storyFilterRequest: StoryFilterRequest): Flow<LoadState<FilterCount>>

    /**
     * Suspending, so callers must invoke it from a coroutine.
     */
    suspend fun selectFilter(filterType: FilterType, selectedFilter: FilterModel)

    fun clearFilters()

    @Serializable
    enum class FilterType {
        FEED_STORIES, CATEGORY, AUTHOR, COLLECTION
    }
}
