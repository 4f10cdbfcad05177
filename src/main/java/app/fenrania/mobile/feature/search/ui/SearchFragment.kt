/*
 * Runs the search screen: it gets a search dependency component from the globally registered
 * dashboard API, creates the view model from that component's factory, and shows every result row
 * in one RecyclerView through a multi-type adapter. In onViewCreated each user action from the
 * search view or a row adapter becomes a SearchContract.UiEvent sent to the view model, and each
 * UI state, paired with its diff, is rendered. The page-end scroll listener is attached in
 * onResume and removed in onPause. The nested collector classes each forward every item of a flow
 * to a ContentDetailsViewModel as one fixed UiEvent, most of them only while the view lifecycle is
 * at least STARTED.
 */
package app.fenrania.mobile.feature.search.ui

import app.navigation.di.SubscriptionsInteractor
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
import items.QueryHistoryAdapter
import items.ResultsPagerAdapter
import app.banner.ui.SmallBoxAdapter
import app.banner.ui.SmallFullscreenStateAdapter
import items.SuggestionsAdapter
import app.ui.setupGrid
import by.kirich1409.viewbindingdelegate.viewBinding
import common.Differ as StateDiffer
import s9.lazyNone as unsafeLazy
import s9.withPayload
import app.fenrania.context.globalComponent
import app.flow.DispatcherProvider as AppDispatchers
import layout.LayoutMode
import layout.StorySpanSizeLookup
import di.componentLazy as scopedComponent
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.story.model.Story
import content.kind.AuthorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.banner.ui.BoxItemDelegate
import app.banner.ui.SubHeaderDelegate
import app.catalog.ContentCollection
import kotlinx.coroutines.flow.mapNotNull

internal class SearchFragment : BaseFragment(R.layout.fragment_search),
    SubscriptionsInteractor,
    StateDiffer<SearchContract.SearchChanges, SearchContract.UiState> {
    private val component: SearchComponent by scopedComponent {
        // Throws if no DashboardApi is registered globally, or if the registered API is not a
        // SearchComponent.Injector.
        val api = globalComponent.apiHolders[DashboardApi::class.java]!!.get() as DashboardApi
        (api as SearchComponent.Injector).searchComponentBuilder().build()
    }

    /**
     * The factory lambda runs when the view model is first created, so that is when the component
     * above is first resolved.
     */
    private val screenViewModel by viewModels<SearchViewModel> {
        component.viewModelFactory()
    }

    /**
     * All events and state in this fragment go through this same view model instance.
     */
    override val stateHandler: SearchViewModel
        get() = screenViewModel

    /**
     * Building this also builds resultsAdapter, because the bound reference reads that property;
     * the second argument is a predicate that always returns true.
     */
    private val layoutModeController by unsafeLazy {
        StorySpanSizeLookup(resultsAdapter::getItemViewType, { true })
    }

    /**
     * Reads views from the fragment's view, so it is usable only while that view exists.
     */
    private val viewBinding: FragmentSearchBinding by viewBinding(FragmentSearchBinding::bind)

    /**
     * The row adapters are kept as fields so their click flows can be bound in onViewCreated after
     * they have been handed to resultsAdapter.
     */
    private val filters = FiltersAdapter()

    private val suggestions = SuggestionsAdapter()

    private val queryHistory = QueryHistoryAdapter()

    private val pager = ResultsPagerAdapter(emptyList())

    private val stories = BigStyleAdapter()

    /**
     * The qualified name picks the app.banner.ui adapter; the unqualified FullscreenStateAdapter
     * used further down resolves through this file's package, not the imports.
     */
    private val fullscreenStates = app.banner.ui.FullscreenStateAdapter()

    /**
     * Sends PageEndReached on scroll, but only while attached, which is between onResume and
     * onPause.
     */
    private val scrollListener = LoadMoreScrollListener { stateHandler.onEvent(SearchContract.UiEvent.PageEndReached) }

    /**
     * LazyThreadSafetyMode.NONE does no locking, so this must only be first read on one thread.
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
            stories,
            fullscreenStates,
            SubHeaderDelegate(),
            BoxItemDelegate(),
            FullscreenStateAdapter(
                listOf(filters, stories)
            )
        )
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so no further pages are requested while the screen is paused.
        viewBinding.searchResults.removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        viewBinding.searchResults.addOnScrollListener(scrollListener)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // Set before setupGrid so the span lookup starts in list mode.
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

        // Clicks from both adapters feed one stream, so a StoryClick does not tell which adapter
        // it came from.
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

        // mapNotNull with a safe cast drops any click whose parcel is not AuthorInfo.
        stories.itemClicks.mapNotNull { it.parcel as? AuthorInfo }.bindTo(stateHandler) { SearchContract.UiEvent.ContentClick(it) }
        // Stories are small cards in list mode (filters) and big ones in grid mode (stories), as are the sections' cards: the play icon plays, the
        // right icon toggles the favorite mark.
        merge(filters.playClicks, stories.playClicks).mapNotNull { it.parcel as? Story }.bindTo(stateHandler) { SearchContract.UiEvent.StoryPlayClick(it) }
        // Info clicks carrying a Story become favorite toggles; clicks with other parcels are
        // dropped.
        merge(filters.infoClicks, stories.infoClicks).mapNotNull { it.parcel as? Story }.bindTo(stateHandler) { SearchContract.UiEvent.StoryFavoriteClick(it) }
        // The same play clicks are merged a second time and filtered for ContentCollection, so
        // each play click yields at most one event: StoryPlayClick or ContentCollectionPlayClick,
        // depending on its parcel type.
        merge(filters.playClicks, stories.playClicks).mapNotNull { it.parcel as? ContentCollection }.bindTo(stateHandler) { SearchContract.UiEvent.ContentCollectionPlayClick(it) }
        // The clicked item is ignored; every click becomes the same error-action event.
        fullscreenStates.clicks.bindTo(stateHandler) { SearchContract.UiEvent.FullscreenErrorActionClick }

        // Each state arrives together with its diff against the previous one.
        stateHandler.uiState
            .flowOn(AppDispatchers.background)
            .withPayload(this)
            .collectTillHide { (_, state, diff) -> render(state, diff) }
    }

    /**
     * The item list is always replaced, but the search view is updated only for changed fields, or
     * for both fields when diff is null. For example, if only the items change, the current query
     * is not pushed back into the search view.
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
     * With no previous state, old?.searchOpened is null, so the equality is false and
     * searchOpenedChanged becomes true; searchQueryChanged is true for any non-null query. If
     * opened goes from true to true, searchOpenedChanged is false.
     */
    override fun diff(old: SearchContract.UiState?, newState: SearchContract.UiState): SearchContract.SearchChanges {
        return SearchContract.SearchChanges(
            searchOpenedChanged = (old?.searchOpened == newState.searchOpened).not(),
            searchQueryChanged = old?.searchQuery != newState.searchQuery
        )
    }
    /**
     * Sends SearchClearClick to the view model for each Unit the flow emits.
     */
    class ViewStateCollector(
        private val fragment: BaseFragment,
        private val flow: Flow<Unit>,
        private val viewModel: ContentDetailsViewModel,
    ) {

        suspend fun collect() {
            // viewLifecycleOwner throws if the fragment has no view, so collect must be called
            // while the view exists.
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            // Starts the inner collection each time the view lifecycle reaches STARTED, cancels it
            // when it drops below STARTED, and suspends until the view lifecycle is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ViewStateFlowCollector(flow, viewModel).collect()
            }
        }

        /**
         * Collects with no lifecycle check and suspends until the flow completes or the coroutine
         * is cancelled.
         */
        class ViewStateFlowCollector(
            private val flow: Flow<Unit>,
            private val viewModel: ContentDetailsViewModel,
        ) {

            suspend fun collect() {
                flow.collect(QueryEmitter(viewModel))
            }

            class QueryEmitter(
                private val viewModel: ContentDetailsViewModel,
            ) : FlowCollector<Unit> {

                /**
                 * The Unit value carries nothing; each emission is one clear event.
                 */
                override suspend fun emit(value: Unit) {
                    viewModel.accept(SearchContract.UiEvent.SearchClearClick)
                }
            }
        }
    }

    /**
     * Same lifecycle-bound shape as ViewStateCollector, but each Unit becomes an ActionClick
     * event.
     */
    class ViewEventCollector(
        private val fragment: BaseFragment,
        private val flow: Flow<Unit>,
        private val viewModel: ContentDetailsViewModel,
    ) {

        suspend fun collect() {
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ViewEventFlowCollector(flow, viewModel).collect()
            }
        }

        class ViewEventFlowCollector(
            private val flow: Flow<Unit>,
            private val viewModel: ContentDetailsViewModel,
        ) {

            suspend fun collect() {
                flow.collect(EventEmitter(viewModel))
            }

            class EventEmitter(
                private val viewModel: ContentDetailsViewModel,
            ) : FlowCollector<Unit> {

                override suspend fun emit(value: Unit) {
                    viewModel.accept(SearchContract.UiEvent.ActionClick)
                }

            }
        }
    }
    /**
     * Each emitted model is ignored; every emission sends FullscreenErrorActionClick while the
     * view is at least STARTED.
     */
    class CommandCollector(
        private val fragment: BaseFragment,
        private val flow: Flow<FullscreenStateAdapter.FullscreenStateModel>,
        private val viewModel: ContentDetailsViewModel,
    ) {

        suspend fun collect() {
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                CommandFlowCollector(flow, viewModel).collect()
            }
        }

        class CommandFlowCollector(
            private val flow: Flow<FullscreenStateAdapter.FullscreenStateModel>,
            private val viewModel: ContentDetailsViewModel,
        ) {

            suspend fun collect() {
                flow.collect(CommandEmitter(viewModel))
            }

            class CommandEmitter(
                private val viewModel: ContentDetailsViewModel,
            ) : FlowCollector<FullscreenStateAdapter.FullscreenStateModel> {

                override suspend fun emit(value: FullscreenStateAdapter.FullscreenStateModel) {
                    viewModel.accept(SearchContract.UiEvent.FullscreenErrorActionClick)
                }
            }
        }
    }
    /**
     * Unlike the collectors above, this one passes the emitted AuthorInfo into the event as
     * ContentClick.
     */
    class SessionCollector(
        private val fragment: BaseFragment,
        private val flow: Flow<AuthorInfo>,
        private val viewModel: ContentDetailsViewModel,
    ) {

        suspend fun collect() {
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SessionFlowCollector(flow, viewModel).collect()
            }
        }

        class SessionFlowCollector(
            private val flow: Flow<AuthorInfo>,
            private val viewModel: ContentDetailsViewModel,
        ) {

            suspend fun collect() {
                flow.collect(SessionEmitter(viewModel))
            }

            class SessionEmitter(
                private val viewModel: ContentDetailsViewModel,
            ) : FlowCollector<AuthorInfo> {

                override suspend fun emit(value: AuthorInfo) {
                    viewModel.accept(SearchContract.UiEvent.ContentClick(value))
                }
            }
        }
    }

    /**
     * Has no lifecycle wrapper, so it forwards stories as favorite toggles for as long as the
     * calling coroutine runs and the flow has not completed.
     */
    class ResultFlowCollector(
        private val flow: Flow<Story>,
        private val viewModel: ContentDetailsViewModel,
    ) {

        suspend fun collect() {
            flow.collect(ResultEmitter(viewModel))
        }

        class ResultEmitter(
            private val viewModel: ContentDetailsViewModel,
        ) : FlowCollector<Story> {

            override suspend fun emit(value: Story) {
                viewModel.accept(SearchContract.UiEvent.StoryFavoriteClick(value))
            }
        }
    }
}
