package app.fenrania.mobile.feature.search.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.fenrania.mobile.feature.search.R
import dashboard.DashboardApi
import app.fenrania.mobile.feature.search.databinding.FragmentSearchBinding
import app.fenrania.mobile.feature.search.ui.di.SearchComponent
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.adapter.MultiTypeAdapter
import app.adapter.LoadMoreScrollListener
import app.banner.ui.BigStyleAdapter
import app.banner.ui.EmptyStateAdapter
import items.FiltersAdapter
import app.banner.ui.FullscreenStateAdapter
import items.QueryHistoryAdapter
import items.ResultsPagerAdapter
import app.banner.ui.SmallBoxAdapter
import app.banner.ui.SmallFullscreenStateAdapter
import items.SuggestionsAdapter
import app.ui.setupGrid
import by.kirich1409.viewbindingdelegate.viewBinding
import common.StateDiffer
import common.unsafeLazy
import s9.withPayload
import app.fenrania.context.globalComponent
import dispatchers.AppDispatchers
import layout.LayoutMode
import layout.StorySpanSizeLookup
import scope.scopedComponent
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class SearchFragment : BaseFragment(R.layout.fragment_search),
    StateDiffer<SearchContract.SearchChanges, SearchContract.UiState> {
    private val component: SearchComponent by scopedComponent {
        // Throws if no DashboardApi is registered globally, or if the registered API is not a
        // SearchComponent.Injector.
        val api = globalComponent.apiHolders[DashboardApi::class.java]!!.get() as DashboardApi
        (api as SearchComponent.Injector).searchComponentBuilder().build()
    }

    private val screenViewModel by viewModels<SearchViewModel> {
        component.viewModelFactory()
    }

    override val stateHandler: SearchViewModel
        get() = screenViewModel

    private val layoutModeController by unsafeLazy {
        // Every view type takes a span size of 1.
        StorySpanSizeLookup(resultsAdapter::getItemViewType, { 1 })
    }

    private val viewBinding: FragmentSearchBinding by viewBinding(FragmentSearchBinding::bind)

    private val filters = FiltersAdapter()

    private val suggestions = SuggestionsAdapter()

    private val queryHistory = QueryHistoryAdapter()

    private val pager = ResultsPagerAdapter(emptyList())

    private val scrollListener = LoadMoreScrollListener { stateHandler.onEvent(SearchContract.UiEvent.PageEndReached) }

    /**
     * The same filters instance is shared with FullscreenStateAdapter, so the filter click and
     * show flows bound in onViewCreated cover both places.
     */
    private val resultsAdapter: MultiTypeAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MultiTypeAdapter(
            filters,
            suggestions,
            pager,
            queryHistory,
            SmallFullscreenStateAdapter(),
            SmallBoxAdapter(),
            EmptyStateAdapter(),
            FullscreenStateAdapter(
                listOf(filters, BigStyleAdapter())
            )
        )
    }

    /**
     * Removing here pairs with the add in onResume. This way the listener is registered at most
     * once and sends no PageEndReached while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        viewBinding.searchResults.removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        viewBinding.searchResults.addOnScrollListener(scrollListener)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // Set before setupGrid so the grid is built in list mode from the start.
        layoutModeController.layoutMode = LayoutMode.ListMode
        viewBinding.searchResults.setupGrid(resultsAdapter, layoutModeController)

        viewBinding.searchView.focusChanges()
            .bindTo(stateHandler) { SearchContract.UiEvent.SearchFocusChanged(it) }

        viewBinding.searchView.closeClicks()
            .bindTo(stateHandler) { SearchContract.UiEvent.SearchCloseClick }

        viewBinding.searchView.queryChanges()
            .bindTo(stateHandler) { SearchContract.UiEvent.SearchQueryChanged(it) }

        viewBinding.searchView.clearClicks()
            .bindTo(stateHandler) { SearchContract.UiEvent.SearchClearClick }

        queryHistory.itemClicks()
            .bindTo(stateHandler) { SearchContract.UiEvent.QueryHistoryClick(it) }

        // Clicks from filters and suggestions both end up as the same StoryClick event.
        merge(filters.storyClicks(), suggestions.storyClicks())
            .map { SearchContract.UiEvent.StoryClick(it) }
            .bindTo(stateHandler) { it }

        merge(filters.storyShows(), suggestions.storyShows())
            .map { SearchContract.UiEvent.StoryShown(it) }
            .bindTo(stateHandler) { it }

        suggestions.moreClicks()
            .map { SearchContract.UiEvent.SuggestionsMoreClick(it) }
            .bindTo(stateHandler) { it }

        filters.moreClicks()
            .map { SearchContract.UiEvent.FiltersMoreClick(it) }
            .bindTo(stateHandler) { it }

        // Each state arrives together with its diff against the previous one.
        stateHandler.state
            .flowOn(AppDispatchers.background)
            .withPayload(this)
            .collectTillHide { (_, state, diff) -> render(state, diff) }
    }

    /**
     * The list is replaced on every state, but the search view is touched only when its own field
     * changed. This keeps a query the user is typing from being pushed back into the view on each
     * unrelated state.
     */
    private fun render(state: SearchContract.UiState, diff: SearchContract.SearchChanges?) {
        resultsAdapter.setItems(state.items)
        if (diff == null || diff.searchOpenedChanged) {
            viewBinding.searchView.setSearchOpened(state.searchOpened)
        }
        if (diff == null || diff.searchQueryChanged) {
            viewBinding.searchView.setSearchQuery(state.searchQuery)
        }
    }

    /**
     * With no previous state, both flags come out true, so the first state sets the search view
     * fully. For example, old = null gives null == true, which is false, so searchOpenedChanged is
     * true.
     */
    override fun diff(old: SearchContract.UiState?, newState: SearchContract.UiState): SearchContract.SearchChanges {
        return SearchContract.SearchChanges(
            searchOpenedChanged = (old?.searchOpened == newState.searchOpened).not(),
            searchQueryChanged = old?.searchQuery != newState.searchQuery
        )
    }
}
