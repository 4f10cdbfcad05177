/*
 * Implements FiltersInteractor by turning account settings, the series list, data-source states
 * and the story count into a FilterModel for a filter type, and by saving the user's choices to
 * FiltersRepository. observeFilters wraps observeFilterState in LoadState and starts with a
 * loading state holding default options. Premium status is fetched from SubscriptionRepository on
 * each save and on each combined emission, then passed to the repository.
 */
package filters

import account.domain.AccountSettingsRepository
import account.domain.SubscriptionRepository
import app.fenrania.mobile.feature.filters.api.FiltersInteractor
import data.config.DataSourceSet
import content.interactor.ContentSeriesRepository
import content.interactor.StoryRepository
import data.LoadState
import data.RefreshStrategy
import data.combineDataQuad
import app.filter2.FilterModel
import app.filter2.FilterOption
import app.filter2.OptionBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import filterrepository.FiltersRepository
import app.story.model.StoryFilterRequest
import filterdata.InternalSelectedFilter
import filterdata.toFilter
import filter.FilterCount

class DefaultFiltersInteractor(
    private val accountInteractor: AccountSettingsRepository,
    private val subscriptionsInteractor: SubscriptionRepository,
    private val filtersRepository: FiltersRepository,
    private val categoryInteractor: ContentSeriesRepository,
    private val storyInteractor: StoryRepository,
    private val settingsInteractor: DataSourceSet
) : FiltersInteractor {

    /**
     * Create loading state that will be delivered at filter start
     */
    private fun createFilterState(): LoadState<FilterModel> {
        // Duration and categories start with no options until observeFilterState delivers data;
        // sort, voiceGenders and toggles take OptionBuilder defaults.
        val model = FilterModel(
            sort = defaultGenreFilter(),
            duration = FilterOption.Duration(listOf()),
            categories = FilterOption.Categories(listOf()),
            voiceGenders = defaultRatingFilter(),
            toggles = defaultSortOption()
        )
        return LoadState(isLoading = true, content = model)
    }

    private fun defaultSortOption() = OptionBuilder.toggles()

    private fun defaultGenreFilter() = OptionBuilder.sorts()

    private fun defaultRatingFilter() = OptionBuilder.voiceGenders()

    /**
     * Suspends until the first non-null account settings arrive and the premium lookup returns,
     * then stores the filter for the given type.
     */
    override suspend fun selectFilter(
        filterType: FiltersInteractor.FilterType,
        selectedFilter: FilterModel
    ) {
        val accountData =
            accountInteractor.observeAccountSettings(RefreshStrategy.NoRefresh).mapNotNull { it.value }
                .first()
        // Only a premium subscription keeps the filter across starts.
        val isPremiumUser = subscriptionsInteractor.fetchUserIsPremium()
        filtersRepository.updateFilter(filterType, selectedFilter, isPremiumUser)
    }

    override fun observeFilters(filterType: FiltersInteractor.FilterType): Flow<LoadState<FilterModel>> {
        // onStart comes after catch, so the loading state is emitted first and the handler does
        // not touch it. An upstream error becomes a single error LoadState, and the flow then
        // ends.
        return observeFilterState(filterType)
            .map { LoadState(content = it) }
            .catch { emit(LoadState(error = it)) }
            .onStart { emit(createFilterState()) }
    }

    override fun clearFilters() {
        filtersRepository.persistFilters()
    }

    /**
     * Observe filters state depending on the filter type
     * @param type The type of filter
     * @return The state of the filter
     */
    override fun observeFilterState(filterType: FiltersInteractor.FilterType): Flow<FilterModel> {
        // Emissions whose combined value is null are dropped, so nothing is mapped until the
        // combined value holds data.
        return combineDataQuad(
            accountInteractor.observeAccountSettings(RefreshStrategy.RefreshIfMemoryEmpty),
            categoryInteractor.observeSeriesList(),
            settingsInteractor.states,
            storyInteractor.observeStoryCount()
        )
            .mapNotNull { it.value }
            .flatMapMerge { (accountSettings, categories, appSettingsState, storyCount) ->
                val isPremium = subscriptionsInteractor.fetchUserIsPremium()
                // flatMapMerge does not cancel the inner flow of an earlier combined value.
                // Observations started for older categories and counts keep emitting next to the
                // newest one.
                filtersRepository.observeSelectedFilter(filterType, isPremium)
                    .map {
                        // With no stored selection, a default InternalSelectedFilter is used, so
                        // the model is still built from the current categories, count and
                        // settings.
                        val selectedFilter = it ?: InternalSelectedFilter()
                        selectedFilter.toFilter(filterType, categories, storyCount, appSettingsState)
                    }
            }
    }

    override fun observeFilterCount(storyFilterRequest: StoryFilterRequest): Flow<LoadState<FilterCount>> {
        // Returned as is, without the loading start state or error mapping that observeFilters
        // adds.
        return storyInteractor.observeStoryCounts(storyFilterRequest)
    }
}
