/*
 * Shows the details of one content collection as a toolbar plus a grid of banner items, driven by
 * a state-holding view model. The view model's factory comes from an API component built from the
 * "KEY_CONFIGURATION" fragment argument. Each emitted UI state goes through render, which sets the
 * toolbar title and replaces the adapter's items. Clicks from the toolbar and banner adapters are
 * collected while the view is STARTED and dispatched as contract actions. Scroll listeners are
 * attached in onResume and detached in onPause, and one of them dispatches PageEndReached to
 * request more items.
 */
package app.fenrania.mobile.feature.collection_details.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.adapter.LoadMoreScrollListener
import app.adapter.MultiTypeAdapter
import app.analytics.ScreenAnalytics
import app.arch.lazyFor
import app.arch.lazySafe
import app.banner.ui.ActionAdapter
import app.banner.ui.BigBoxAdapter
import app.banner.ui.BigStyleAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.EmptyStateAdapter
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.SizedAdapter
import app.banner.ui.SubHeaderDelegate as SticksHeaderAdapterDelegate
import app.catalog.ContentCollection
import app.content.ContentGroup
import app.content2.ContentItem
import app.flow.DispatcherProvider
import app.fenrania.context.getService
import components.Service2
import resources.R
import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination
import app.fenrania.mobile.feature.collection_details.databinding.FragmentCollectionDetailsBinding
import app.fenrania.mobile.feature.collection_details.di.CollectionDetailsApiComponent
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.ui.R.attr as IconRes
import app.ui.setupGrid
import app.ui.ext.Dimens
import app.ui.ext.resolveColorAttr
import app.ui.toolbar.ToolbarScrollAdapter
import app.banner.ui.BoxAdapter
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import layout.LayoutMode
import layout.StorySpanSizeLookup
import by.kirich1409.viewbindingdelegate.viewBinding

class CollectionDetailsFragment :
    BaseFragment(R.layout.fragment_collection_details),
    ScreenAnalytics {

    /**
     * Scoped to this fragment through ownerProducer. The first access builds apiComponentLazy,
     * which reads the fragment arguments, so the arguments must already be set by then.
     */
    override val stateHandler: CollectionDetailsViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { apiComponentLazy.viewModelFactory() }
    )

    /**
     * Both casts fail with an exception if the Service2 instance is not a
     * CollectionDetailsApiComponent or if the bundle has no configuration of the expected type
     * under that key.
     */
    private val apiComponentLazy by lazyFor(this) {
        (getService<Service2>() as CollectionDetailsApiComponent).builder()
            .configuration(
                requireArguments().getParcelable<Parcelable>(
                    "KEY_CONFIGURATION"
                ) as CollectionDetailsDestination.Configuration
            )
            .build()
    }

    private val viewBinding by viewBinding(FragmentCollectionDetailsBinding::bind)

    /**
     * Runs for every state emission, and each time the adapter's item list is replaced with
     * state.items in full.
     */
    private fun render(state: CollectionDetailsContract.UiState) {
        viewBinding.toolbar.setTitle(state.title)
        presenterLazy.updateItems(state.items)
    }

    /**
     * Reading this builds the API component if it does not exist yet. For example, a
     * contentGroupType value of "movies" gives "ContentGroupDetails_movies".
     */
    override val screenName: String
        get() = "ContentGroupDetails_" + apiComponentLazy.configuration.contentGroupType.value

    /**
     * Held as a field so its clicks flow can be collected, but it reaches the list only wrapped
     * inside adapterDelegate.
     */
    private val pageCache: ActionAdapter =
        ActionAdapter()

    /**
     * Held as a field so its clicks can be mapped to FullscreenStateActionClick.
     */
    private val itemCache: FullscreenStateAdapter =
        FullscreenStateAdapter()

    /**
     * Held as a field because three of its flows (content, favorite and play-collection clicks)
     * are collected separately in onViewCreated.
     */
    private val contentGroupCache: BigStyleAdapter =
        BigStyleAdapter()

    private val adapterDelegate: SticksHeaderAdapterDelegate =
        SticksHeaderAdapterDelegate(
            adapters = listOf(pageCache)
        )

    /**
     * Used by render, by the span lookup through getItem, and by setupGrid.
     */
    private val presenterLazy: MultiTypeAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MultiTypeAdapter(
            contentGroupCache,
            itemCache,
            adapterDelegate,
            BigBoxAdapter(),
            BoxItemDelegate(),
            EmptyStateAdapter()
        )
    }

    /**
     * Created when the fragment is constructed, but stateHandler is only read when the list is
     * scrolled to its end.
     */
    private val scrollListener = LoadMoreScrollListener { stateHandler.dispatch(CollectionDetailsContract.Action.PageEndReached) }

    /**
     * Lazy because it needs a context to resolve the toolbar color. The title alpha follows
     * titleAlpha directly, and elevation is progress times 8, so a progress of 0.5 gives an
     * elevation of 4.
     */
    private val scrollAdapterLazy: ToolbarScrollAdapter by lazySafe {
        ToolbarScrollAdapter(
            backgroundColor = requireContext().resolveColorAttr(IconRes.toolbarBackground),
            topOffset = Dimens.dp(50),
            setTitleAlpha = { elevationProgress, _, titleAlpha ->
                viewBinding.toolbar.setTitleAlpha(titleAlpha.value)
                viewBinding.toolbar.setElevation(elevationProgress.value * 8)
            }
        )
    }

    /**
     * Looks up items by adapter position and matches only SizedModel and BoxModel entries.
     */
    private val pagesLazy: StorySpanSizeLookup by lazySafe {
        StorySpanSizeLookup(
            getPart = presenterLazy::getItem,
            predicate = {
                it is SizedAdapter.SizedModel || it is BoxAdapter.BoxModel
            },
            layoutMode = LayoutMode.GridMode()
        )
    }

    /**
     * Removing the listeners here matches their addition in onResume. Without it, every resume
     * would add another copy, and PageEndReached would be dispatched several times for each
     * scroll.
     */
    override fun onPause() {
        super.onPause()

        viewBinding.recyclerView.removeOnScrollListener(scrollAdapterLazy)
        viewBinding.recyclerView.removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()

        viewBinding.recyclerView.addOnScrollListener(scrollAdapterLazy)
        viewBinding.recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar title starts fully transparent until the scroll adapter raises its alpha.
        viewBinding.recyclerView.setupGrid(presenterLazy, pagesLazy)
        viewBinding.toolbar.setTitleAlpha(0f)

        // repeatOnLifecycle cancels this collection when the view drops below STARTED and restarts
        // it on the next start, so clicks are not dispatched while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewBinding.toolbar.navigationClicks.collect {
                    stateHandler.dispatch(CollectionDetailsContract.Action.BackIconClick)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pageCache.clicks.collect {
                    stateHandler.dispatch(CollectionDetailsContract.Action.ActionClick(it))
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                contentGroupCache.contentClicks.mapNotNull {
                    // Content clicks whose payload is neither a group nor a meta item are dropped
                    // rather than dispatched.
                    when (val payload = it.payload) {
                        is ContentGroup -> CollectionDetailsContract.Action.ContentClick(payload)

                        is ContentItem -> CollectionDetailsContract.Action.ContentMetaClick(payload)

                        else -> null
                    }
                }.collect { stateHandler.dispatch(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Favorite clicks whose payload is not a ContentGroup are dropped.
                contentGroupCache.favoriteClicks.mapNotNull { it.payload as? ContentGroup }
                    .collect { stateHandler.dispatch(CollectionDetailsContract.Action.FavoriteIconClick(it)) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only ContentCollection payloads start playback, and any other payload is
                // ignored.
                contentGroupCache.playCollectionClicks.mapNotNull {
                    it.payload as? ContentCollection
                }.collect {
                    stateHandler.dispatch(CollectionDetailsContract.Action.PlayCollectionClick(it))
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Fullscreen state clicks are forwarded only when their payload is an ErrorAction.
                itemCache.clicks.mapNotNull { it.payload as? CollectionDetailsContract.ErrorAction }
                    .collect { stateHandler.dispatch(CollectionDetailsContract.Action.FullscreenStateActionClick(it)) }
            }
        }

        // flowOn moves only the upstream production of uiState onto the io dispatcher and leaves
        // the context in which render is called unchanged.
        collectTillHide(stateHandler.uiState.flowOn(DispatcherProvider.io), ::render)
    }
}
