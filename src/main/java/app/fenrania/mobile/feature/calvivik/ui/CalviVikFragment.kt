/*
 * Wires a search-list screen of stories to its view model. Each UI event stream (toolbar back,
 * story and play clicks, full-screen state clicks, and the search bar's focus, query, clear and
 * close events) is turned into a contract Action and bound to the view model. Each emitted UI
 * state is drawn back into the list adapter and the search bar. The view model comes from a
 * factory on a subcomponent found in the global component's API holders, so that holder must be
 * registered before the fragment builds its view model.
 */
package app.fenrania.mobile.feature.calvivik.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.adapter.MultiTypeAdapter
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.SizedAdapter
import app.banner.ui.SmallBoxAdapter
import app.banner.ui.BoxItemDelegate
import app.fenrania.context.globalComponent
import app.fenrania.mobile.feature.calvivik.ui.CalviVikContract.Action
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.flow.DispatcherProvider
import app.story.model.Story
import app.ui.setupRecycler
import di.componentLazy
import e4.CalviVikSubcomponent
import feature.provider.Details
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import resources.R
import ui.binding.searchlist.SearchListBinding

/** The downloaded stories screen: a searchable list of downloaded stories, played or opened on click. */
internal class CalviVikFragment : BaseFragment(R.layout.fragment_calvivik) {

    /**
     * The Details holder must exist and yield a CalviVikSubcomponent; otherwise the !! throws a
     * NullPointerException or the cast throws a ClassCastException.
     */
    private val component by componentLazy {
        (globalComponent.apiHolders[Details::class.java]!!.get() as CalviVikSubcomponent).builder().build()
    }
    private val vm: CalviVikViewModel by viewModels { component.viewModelFactory }
    /**
     * BaseFragment reads its state handler here, so it always gets the same view model instance
     * that the actions are bound to.
     */
    override val stateHandler: CalviVikViewModel get() = vm

    /**
     * Accepts only SizedModel items whose type is SMALL; the story and play click streams below
     * come from this adapter.
     */
    private val stories = object : SizedAdapter(Size.SMALL, { _, data -> data is SizedModel && data.type == Size.SMALL }) {}
    private val states = FullscreenStateAdapter()
    private val adapter = MultiTypeAdapter(BoxItemDelegate(), SmallBoxAdapter(), stories, states)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = SearchListBinding.bind(view)
        binding.recyclerView.setupRecycler(adapter)
        binding.toolbar.getBackClicks().bindTo(vm) { Action.NavigationIconClick }
        // A click whose parcel is not a Story is dropped by mapNotNull, so no action is sent for
        // it.
        stories.itemClicks.mapNotNull { it.parcel as? Story }.bindTo(vm) { Action.ContentClick(it) }
        stories.playClicks.mapNotNull { it.parcel as? Story }.bindTo(vm) { Action.ContentPlayClick(it) }
        states.clicks.bindTo(vm) { Action.FullscreenStateActionClick }
        val search = binding.searchBar
        search.focusChanges.bindTo(vm) { Action.SearchFocusChanged(it) }
        search.queryChanges.bindTo(vm) { Action.SearchQueryChanged(it) }
        search.clearClicks.bindTo(vm) { Action.SearchClearClick }
        search.closeClicks.bindTo(vm) { Action.SearchCloseClick }
        // Each state replaces the adapter's items and sets the search bar's opened flag and query,
        // so the view always shows the latest state.
        observe(vm.uiState.flowOn(DispatcherProvider.main)) {
            adapter.updateItems(it.items)
            search.setSearchOpened(it.searchOpened)
            search.setSearchQuery(it.searchQuery)
        }
    }
}
