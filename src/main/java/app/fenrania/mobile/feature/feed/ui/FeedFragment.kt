/*
 * Shows the home feed as one grid list. Items come from `FeedViewModel`'s UI state, and clicks go
 * back to it as `FeedEvent`s. Views are wired in `onViewCreated`. Each click stream is filtered by
 * the type of the clicked item's parcel and bound to the view model. Every new UI state first
 * updates the grid's span layout mode and then replaces the adapter's items.
 */
package app.fenrania.mobile.feature.feed.ui

import app.content2.ContentItem
import app.navigation.di.SubscriptionsInteractor
import access.Access
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LoadMoreScrollListener
import app.adapter.MultiTypeAdapter
import app.banner.ui.ActionAdapter
import app.banner.ui.BigBoxAdapter
import app.banner.ui.BoxAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.EmptyStateAdapter
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.NestedListAdapter
import app.banner.ui.SizedAdapter
import app.banner.ui.SubHeaderDelegate
import app.catalog.CategoryType
import app.story.model.Story
import content.kind.AuthorInfo
import app.banner.ui.SmallBoxAdapter
import app.banner.ui.TitleAdapter
import app.feed.FeatureComponent
import app.fenrania.context.globalComponent
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedCommand
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedEvent
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.flow.DispatcherProvider
import app.ui.setupGrid
import di.componentLazy
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import layout.StorySpanSizeLookup
import resources.R

/** The home feed: collections, categories and authors rows, then the paged stories list. */
class FeedFragment : BaseFragment(R.layout.fragment_feed), SubscriptionsInteractor {

    /**
     * The feature component is found by the `Access` class key in the global API holders. The
     * lookup throws if nothing is registered under that key, and the cast throws if the entry is
     * not a `FeatureComponent`.
     */
    private val component by componentLazy {
        (globalComponent.apiHolders[Access::class.java]!!.get() as FeatureComponent).getBuilder().build()
    }
    /**
     * The view model is created by the component's factory, and it is also the fragment's state
     * handler.
     */
    private val vm: FeedViewModel by viewModels { component.viewModelFactory }
    override val stateHandler: FeedViewModel get() = vm

    private val states = FullscreenStateAdapter()
    private val actions = ActionAdapter()
    private val headers = SubHeaderDelegate(listOf(actions))
    /**
     * Each sized adapter takes only `SizedModel` items of its own size, so small and big items
     * never reach the wrong adapter.
     */
    private val small = object : SizedAdapter(Size.SMALL, { _, data -> data is SizedModel && data.type == Size.SMALL }) {}
    private val big = object : SizedAdapter(Size.BIG, { _, data -> data is SizedModel && data.type == Size.BIG }) {}
    /**
     * Nested rows render small and big boxes and sized items inside a horizontal row. The outer
     * adapter below has its own instances for items at the top level.
     */
    private val rows = NestedListAdapter(listOf(SmallBoxAdapter(), BigBoxAdapter(), small, big))
    private val adapter = MultiTypeAdapter(rows, headers, small, big, SmallBoxAdapter(), BigBoxAdapter(), BoxItemDelegate(), TitleAdapter(), EmptyStateAdapter(), states)
    /**
     * The span lookup reads items through the adapter and is given a test that picks out
     * `BoxAdapter.BoxModel` items.
     */
    private val spanLookup = StorySpanSizeLookup(adapter::getItem, { it is BoxAdapter.BoxModel })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        recycler.setupGrid(adapter, spanLookup)
        // Reaching the end of the list asks the view model for more stories.
        recycler.addOnScrollListener(LoadMoreScrollListener { vm.dispatch(FeedEvent.LoadMoreStories) })
        // The same item clicks are split by parcel type: `AuthorInfo` becomes a content click, and
        // `ContentItem` in the next line becomes a meta item click. A parcel of any other type is
        // dropped.
        merge(small.itemClicks, big.itemClicks).mapNotNull { it.parcel as? AuthorInfo }.bindTo(vm) { FeedEvent.ContentClick(it) }
        merge(small.itemClicks, big.itemClicks).mapNotNull { it.parcel as? ContentItem }.bindTo(vm) { FeedEvent.ContentMetaItemClick(it) }
        merge(small.playClicks, big.playClicks).mapNotNull { it.parcel as? AuthorInfo }.bindTo(vm) { FeedEvent.ContentIconClick(it) }
        merge(small.infoClicks, big.infoClicks).mapNotNull { it.parcel as? Story }.bindTo(vm) { FeedEvent.FavoritesIconClick(it) }
        // Only header label clicks that carry a `CategoryType` open the "see all" section.
        headers.getLabelClicks().mapNotNull { it.parcel as? CategoryType }.bindTo(vm) { FeedEvent.SectionSeeAllClick(it) }
        actions.getClickRelay().bindTo(vm) { FeedEvent.ActionClick(it) }
        // The fullscreen error's button sends back the `FeedCommand` in its parcel, and clicks
        // without one are dropped.
        states.clicks.mapNotNull { it.parcel as? FeedCommand }.bindTo(vm) { FeedEvent.FullscreenErrorActionClick(it) }
        // States are collected on the main dispatcher, because they touch views.
        observe(vm.uiState.flowOn(DispatcherProvider.main)) {
            // The span lookup gets the state's layout mode before the adapter gets that state's
            // items.
            spanLookup.updateLayoutMode(it.storiesLayout)
            adapter.updateItems(it.items)
        }
    }
}
