/*
 * Drives a filters screen. It observes the stored filter model for the configured filter type and
 * applies user edits to copies of that model, then on apply hands the edited model back to the
 * interactor and navigates back. onUiEvent runs each handler in a coroutine. Checkbox, cell, row
 * and reset handlers rebuild the model with toggle or reset extensions and pass it through
 * updateFiltersState. That method publishes the model and then fetches a matching result count.
 * Expand toggles only flip flags in ExpandableState.
 */
package app.fenrania.mobile.feature.filters.ui

import app.fenrania.mobile.feature.filters.api.FiltersDestination
import app.fenrania.mobile.feature.filters.api.FiltersInteractor
import app.fenrania.mobile.feature.filters.api.FiltersInteractor.FilterType
import app.catalog.Category
import data.LoadState
import java.util.concurrent.atomic.AtomicInteger
import app.banner.ui.BoxRowDelegate
import app.banner.ui.CheckboxItemDelegate
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.SubHeaderDelegate
import app.filter2.FilterModel
import app.filter2.FilterOption
import app.filter3.toSearchParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import app.transition.Action
import app.navigation.fragment.Router
import app.viewmodel.BaseViewModel
import app.download2.VoiceGender
import app.filter2.hasSelection
import app.filter2.reset
import app.filter2.resetSortOrder
import app.filter2.toggleCategory
import app.filter2.toggleContentType
import app.filter2.toggleDuration
import app.filter2.toggleOption
import app.filter2.toggleVoiceGender

class FiltersViewModel(
    mapper: FiltersScreen.FiltersStore,
    private val filtersInteractor: FiltersInteractor,
    private val router: Router,
    configuration: FiltersDestination.Configuration,
) : BaseViewModel<FiltersScreen.DomainState, FiltersScreen.UiState, FiltersScreen.FiltersEvent>(mapper) {

    /**
     * Its filterType selects which filter set is observed, saved and narrowed. Its
     * runtimeContentGroupId narrows the count.
     */
    private val destinationConfiguration = configuration

    /**
     * Generation counter for count lookups. Each updateFiltersState call takes the next value, and
     * only the call holding the latest value may write filterCount.
     */
    private val filterCountRequest = AtomicInteger()

    /**
     * Launches a separate job, so the interactor call runs apart from the coroutine onUiEvent
     * started. If no model has loaded yet, nothing is saved and the screen stays open.
     */
    private fun handleApplyClick(): Job = launchTillClear {
        val filters = currentState.filters.value ?: return@launchTillClear

        // The selection is saved before navigating back, so it is stored before the screen leaves.
        filtersInteractor.selectFilter(destinationConfiguration.filterType, filters)
        dispatchRouterEvent()
    }

    private fun dispatchRouterEvent(): Unit =
        router.navigate(Action.Back)

    /**
     * Only toggle options are handled here. Other parcels are ignored.
     */
    private suspend fun handleItemSelected(value: DetailedRowAdapter.Model): Unit =
        when (val style = value.parcel) {
            is FilterOption.Toggles.ToggleOption -> {
                val filters = currentState.filters.value ?: return

                updateFiltersState(LoadState(content = filters.toggleOption(style)))
            }
            else -> Unit
        }

    /**
     * Each parcel type maps to its own toggle extension. An unknown parcel type, or a model that
     * is not yet loaded, leaves the state unchanged.
     */
    private suspend fun handleValueChanged(value: CheckboxItemDelegate.CheckboxItemModel): Unit =
        when (val option = value.parcel) {
            is Category -> {
                val filters = currentState.filters.value ?: return

                updateFiltersState(LoadState(content = filters.toggleCategory(option)))
            }
            is VoiceGender -> {
                val filters = currentState.filters.value ?: return

                updateFiltersState(LoadState(content = filters.toggleVoiceGender(option)))
            }
            is FilterOption.ContentType.CountableContentType -> {
                val filters = currentState.filters.value ?: return

                updateFiltersState(LoadState(content = filters.toggleContentType(option)))
            }
            is FilterOption.Duration.CountableDurationType -> {
                val filters = currentState.filters.value ?: return

                updateFiltersState(LoadState(content = filters.toggleDuration(option)))
            }
            else -> Unit
        }

    /**
     * Flips just the flag of the section whose header was clicked. This changes no filters and
     * starts no count lookup.
     */
    private fun handleExpandToggle(value: SubHeaderDelegate.Model): Unit =
        when (val option = value.parcel) {
            is FilterOption.Categories -> updateExpandableState { state ->
                state.copy(categoriesExpanded = !state.categoriesExpanded)
            }
            is FilterOption.VoiceGenders -> updateExpandableState { state ->
                state.copy(voiceGendersExpanded = !state.voiceGendersExpanded)
            }
            is FilterOption.ContentType -> updateExpandableState { state ->
                state.copy(contentTypeExpanded = !state.contentTypeExpanded)
            }
            is FilterOption.Duration -> updateExpandableState { state ->
                state.copy(durationTypeExpanded = !state.durationTypeExpanded)
            }
            else -> Unit
        }

    private suspend fun clearFilters() {
        val filters = currentState.filters.value ?: return

        updateFiltersState(LoadState(content = filters.reset()))
    }

    /**
     * Only a sort-order chip is handled. Removing it resets the sort order, and other chips are
     * ignored.
     */
    private suspend fun handleOptionRemoved(value: BoxRowDelegate.Model) {
        when (val option = value.parcel) {
            is FilterOption.Sort.SortOrder -> {
                val filters = currentState.filters.value ?: return

                updateFiltersState(LoadState(content = filters.resetSortOrder(option)))
            }
        }
    }

    private fun observeFilters() {
        // Models from the interactor show the buttons panel only when hasSelection is true. User
        // edits use the default true, so the panel appears after any local change.
        collectInIoScope(filtersInteractor.observeFilters(destinationConfiguration.filterType)) { filters ->
            updateFiltersState(filters, showButtonsPanel = filters.value?.hasSelection() == true)
        }
    }

    private fun updateExpandableState(
        update: (FiltersScreen.DomainState.ExpandableState) -> FiltersScreen.DomainState.ExpandableState,
    ) =
        updateState { copy(expandableState = update(expandableState)) }

    /**
     * The state is written first, so the UI sees the edit before the count lookup suspends. A
     * model with no value stops after that write, and the previous filterCount stays in place.
     */
    private suspend fun updateFiltersState(filters: LoadState<FilterModel>, showButtonsPanel: Boolean = true) {
        updateState { copy(filters = filters, showButtonsPanel = showButtonsPanel) }

        val filterModel = filters.value ?: return
        val request = filterCountRequest.incrementAndGet()
        // A null id gives an empty set. For CATEGORY, AUTHOR or COLLECTION, that empty set then
        // replaces the matching field.
        val selectedContentGroupIds = setOfNotNull(destinationConfiguration.runtimeContentGroupId)
        var filterParams = filterModel.toSearchParams()

        // Narrow the count to the content group this screen was opened for
        when (destinationConfiguration.filterType) {
            // The feed keeps the parameters exactly as built from the model.
            FilterType.FEED_STORIES -> Unit
            FilterType.CATEGORY -> filterParams = filterParams.copy(categories = selectedContentGroupIds)
            FilterType.AUTHOR -> filterParams = filterParams.copy(authors = selectedContentGroupIds)
            FilterType.COLLECTION -> filterParams = filterParams.copy(contentCollections = selectedContentGroupIds)
        }

        // Only the first emitted count is taken
        val filterCount = filtersInteractor.observeFilterCount(filterParams.copy(count = 999))
            .first { !it.isLoading }

        // This drops stale results. Suppose two quick toggles take requests 1 and 2, and request
        // 1's count arrives last. Then 1 differs from 2, so the newer count is kept.
        if (request != filterCountRequest.get()) return
        updateState { copy(filterCount = filterCount) }
    }

    /**
     * Both filters and count start as LoadState(true). The buttons panel stays hidden until the
     * first observed model has a selection.
     */
    override fun createInitialState(): FiltersScreen.DomainState = FiltersScreen.DomainState(
        filters = LoadState(true),
        filterCount = LoadState(true),
        showButtonsPanel = false,
        expandableState = FiltersScreen.DomainState.ExpandableState(),
    )

    /**
     * Every event, including back, runs inside the launched coroutine.
     */
    public override fun onUiEvent(event: FiltersScreen.FiltersEvent) {
        launchTillClear {
            when (event) {
                FiltersScreen.FiltersEvent.BackClick -> dispatchRouterEvent()
                is FiltersScreen.FiltersEvent.RowClick -> handleOptionRemoved(event.model)
                is FiltersScreen.FiltersEvent.CellClick -> handleItemSelected(event.model)
                is FiltersScreen.FiltersEvent.CheckboxClick -> handleValueChanged(event.model)
                is FiltersScreen.FiltersEvent.ListSubHeaderClick -> handleExpandToggle(event.model)
                FiltersScreen.FiltersEvent.ResetClick -> clearFilters()
                FiltersScreen.FiltersEvent.ApplyClick -> handleApplyClick()
            }
        }
    }

    override fun onCreated() {
        super.onCreated()

        // Observation starts only after the base class has finished its own creation work.
        observeFilters()
    }
}
