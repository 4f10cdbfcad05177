/*
 * Shows the details screen for one content item as a grid list built from many delegate adapters,
 * and turns taps on rows, the toolbar and a bottom dialog into actions for the view model. A
 * component built lazily from the Settings API and the Configuration in the fragment arguments
 * supplies the view model factory, analytics values, plugins and the bottom dialog. onViewCreated
 * wires the grid and dialog to adapter instances held in fields, maps each of their click flows to
 * an action for stateHandler, and renders ui state through applyState. Scroll listeners for
 * toolbar colour and paging stay attached only between onResume and onPause.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.account.ui.screens.account.leftClicks
import app.fenrania.mobile.feature.account.ui.screens.account.rightClicks
import app.fenrania.mobile.feature.account.ui.screens.default
import analytics.AnalyticsScreen
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import app.adapter.LoadMoreScrollListener
import app.adapter.MultiTypeAdapter
import app.banner.ui.ActionAdapter
import app.banner.ui.ContentHeaderDelegate as AudioAdapter
import app.banner.ui.BigBoxAdapter
import app.banner.ui.BigStyleAdapter
import app.banner.ui.BoxDelegateAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.BoxRowDelegate
import app.banner.ui.NestedListAdapter as CompositeAdapter
import app.banner.ui.EmptyStateAdapter
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.RatingBarAdapter
import app.banner.ui.SmallBoxAdapter
import app.banner.ui.SmallFullscreenStateAdapter
import app.banner.ui.SubHeaderDelegate
import app.banner.ui.TitleAdapter
import app.banner.ui.TitledBoxAdapter
import app.banner.ui.TrackSelection
import app.banner.ui.TwoButtonAdapter
import app.catalog.AuthorSocial
import app.catalog.Category
import app.flow.DispatcherProvider
import app.fenrania.context.globalComponent
import settings.Settings
import app.fenrania.mobile.feature.content_details.R
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.content_details.databinding.FragmentContentDetailsBinding
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.ui.ext.applyTopInsetsNow
import app.ui.ext.dpToPx
import app.ui.ext.resolveColorAttr
import app.ui.setupGrid
import app.viewbinding.getNoOpCallback as onViewDestroyedCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import contentdetails.factory.ContentDetailsComponent
import content_details.RatingMarker
import download.ui.DownloadAdapter
import events.EventListenersHolder
import layout.StorySpanSizeLookup
import app.arch.lazySafe as lazyComponent
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import app.activity.ActivityEventListener
import scroll.ScrollHelper
import uikit.R as UikitR
import s9.lazyNone
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.fenrania.mobile.feature.content_details.databinding.FragmentContentDetailsBinding as ViewBindingFactory
import content.kind.AuthorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import track.TrackAudio
import track.TrackVideo

/**
 * Acts as an analytics screen through screenName and analyticsParams, and hands the component's
 * plugins out as activity event listeners.
 */
internal class ContentDetailsFragment : BaseFragment(R.layout.fragment_content_details), AnalyticsScreen, EventListenersHolder {

    /**
     * Built on first use, so arguments must already hold a Configuration under "KEY_CONFIGURATION"
     * and Settings must be registered in apiProviders; otherwise requireArguments, the
     * cast or the !! throws.
     */
    private val component: ContentDetailsComponent by lazyComponent {
        // The API is looked up by the Settings class key and cast, so a holder registered under
        // that key must return a Settings instance.
        val api = globalComponent.apiHolders[Settings::class.java]!!.get() as Settings
        api.builder()
            .setConfiguration(
                requireArguments().getParcelable<Parcelable>("KEY_CONFIGURATION") as ContentDetailsDestination.Configuration
            )
            .setActivity(requireActivity()).build()
    }

    /**
     * Valid only between view creation and view destruction; every use below happens in view
     * callbacks or in listeners attached while the view exists.
     */
    private val binding by viewBinding(FragmentContentDetailsBinding::bind, onViewDestroyed = onViewDestroyedCallback())

    /**
     * These adapters are kept as fields because the same instances must be registered with the
     * list or the dialog and also have their click flows bound in onViewCreated; a new instance
     * would emit clicks nobody observes.
     */
    private val dialogState = TwoButtonAdapter()
    private val actionState = ActionAdapter()
    private val contentState = BigStyleAdapter()
    private val playerState = TitledBoxAdapter()
    private val progressState = TitledBoxAdapter()
    /**
     * playerState is shown through audioState and combinedState rather than registered with the
     * presenter directly, yet its clicks are still bound below.
     */
    private val audioState = AudioAdapter(listOf(playerState))
    private val navigationState = FullscreenStateAdapter()
    /**
     * actionState reaches the list only as a child of this delegate.
     */
    private val toolbarMenuState = SubHeaderDelegate(listOf(actionState))
    private val pageState = RatingBarAdapter()
    private val sheetState = BoxRowDelegate()
    private val combinedState = CompositeAdapter(listOf(playerState, contentState))
    private val shareState = SmallFullscreenStateAdapter()
    private val statusState = TrackSelection()
    private val menuDelegate = DownloadAdapter()

    /**
     * Lazy because it needs a Context, which is available only once the fragment is attached; its
     * callback writes to binding, so it must fire only while the view exists.
     */
    private val stickyToolbarHelper: ScrollHelper by lazyNone {
        ScrollHelper(
                targetColor = requireContext().resolveColorAttr(UikitR.attr.toolbarColor),
                scrollThreshold = dpToPx(200),
                listener = { color -> binding.toolbar.setBackgroundColor(color) }
        )
    }

    /**
     * Reads rows straight from the presenter, so it reflects whatever items the last applyState
     * pushed.
     */
    private val spanLookup: StorySpanSizeLookup by lazyNone {
        StorySpanSizeLookup(presenter::getItem, ::isNonStoryItem)
    }

    /**
     * Delegate order here is the order the adapter receives them; shared state instances appear
     * alongside fresh delegates that have no bound clicks.
     */
    private val presenter: MultiTypeAdapter by lazyNone {
        MultiTypeAdapter(
                BigBoxAdapter(),
                TitleAdapter(),
                EmptyStateAdapter(),
                SmallBoxAdapter(),
                BoxItemDelegate(),
                contentState,
                progressState,
                audioState,
                navigationState,
                toolbarMenuState,
                pageState,
                combinedState,
                shareState,
                statusState,
                menuDelegate
        )
    }

    /**
     * Sends PageEndReached to the view model when the list nears its end; paging stops while the
     * fragment is paused because the listener is detached then.
     */
    private val scrollListener = LoadMoreScrollListener {
        stateHandler.onEvent(ContentDetailsContract.ContentDetailsAction.PageEndReached)
    }

    /**
     * The factory lambda runs when the view model is first created, and that first access builds
     * the component.
     */
    override val stateHandler: ContentDetailsViewModel by viewModels { component.viewModelFactory }

    /**
     * Recomputed on every read from the component configuration, so reading it also forces the
     * component to be built.
     */
    override val analyticsParams: Map<String, Any?>
        get() = mapOf(
                "contentId" to component.configuration.id,
                "contentType" to component.configuration.contentType.value
        )

    override val screenName: String = "ContentDetails"
    override val listeners: Set<ActivityEventListener>
        get() = component.plugins

    /**
     * The span lookup is switched to the new stories layout before the adapter receives the new
     * items.
     */
    private fun applyState(state: ContentDetailsContract.UiState) {
        binding.toolbar.setTitle(state.title)
        binding.toolbar.setMenuItems(state.menuItems)
        spanLookup.setLayoutMode(state.storiesLayout)
        presenter.updateItems(state.items)
    }

    /**
     * Removing in onPause pairs with adding in onResume; RecyclerView keeps duplicates in its
     * listener list, so without this every resume would register the listeners again and double
     * each callback.
     */
    override fun onPause() {
        super.onPause()
        binding.apply {
            recyclerView.removeOnScrollListener(stickyToolbarHelper)
            recyclerView.removeOnScrollListener(scrollListener)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.apply {
            recyclerView.addOnScrollListener(stickyToolbarHelper)
            recyclerView.addOnScrollListener(scrollListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every flow bound below is started on each view creation; the ui state collection after
        // the bindings ends with collectTillHide.
        with(binding) {
            // The grid uses spanLookup, so row widths depend on the layout mode applied in
            // applyState.
            recyclerView.setupGrid(presenter, spanLookup)
            // The dialog receives sheetState, statusState, navigationState and dialogState, so
            // their clicks arrive through the bindings below even when they come from the dialog
            // rather than the list.
            component.bottomDialog.attach(
                    childFragmentManager,
                    sheetState,
                    statusState,
                    navigationState,
                    BoxDelegateAdapter(),
                    dialogState
            )

            toolbar.apply {
                // Insets are applied at once, in this callback, rather than on a later layout
                // pass.
                applyTopInsetsNow()
                // menuDelegate is shared by the toolbar and the list adapter, and its clicks are
                // bound once further down.
                setDelegates(listOf(menuDelegate))
            }

            //region actions binding
            toolbar.backClicks() bindTo stateHandler
            toolbar.observeDelegates().map { ContentDetailsAction.ToolbarActionClick(it) } bindTo stateHandler
            actionState.defaultClicks() bindTo stateHandler
            navigationState.clicks().map { ContentDetailsAction.PageClick(it) } bindTo stateHandler
            navigationState.clicks().map { ContentDetailsAction.GeneralErrorClick(it) } bindTo stateHandler
            // Example: a tap whose payload is a Category becomes CategoryClick carrying it, while
            // a RatingMarker payload becomes RatingClicked with no data.
            playerState.clicks()
                    .mapNotNull { model ->
                        // Only payloads with a matching action are forwarded
                        when (val payload = model.payload) {
                            is Category -> ContentDetailsAction.CategoryClick(payload)
                            is AuthorSocial -> ContentDetailsAction.AuthorSocialClick(payload)
                            is RatingMarker -> ContentDetailsAction.RatingClicked
                            else -> null
                        }
                    } bindTo stateHandler
            sheetState.clicks().map { ContentDetailsAction.StateClick(it) } bindTo stateHandler
            // The left button of the two-button row cancels caching and the right one confirms it;
            // the click value is ignored.
            dialogState.leftClicks().map { ContentDetailsAction.CancelCacheClick } bindTo stateHandler
            dialogState.rightClicks().map { ContentDetailsAction.ConfirmCacheClick } bindTo stateHandler
            audioState.clicks() bindTo stateHandler
            pageState.ratingFlow() bindTo stateHandler
            // merge interleaves both sources in arrival order, so the view model cannot tell which
            // delegate raised a ViewEvent.
            merge(
                statusState.events(),
                audioState.events()
            ).map { ContentDetailsAction.ViewEvent(it) } bindTo stateHandler

            // Action clicks from both list delegates arrive as the same ContentEvent action.
            merge(
                shareState.actionClicks(),
                contentState.actionClicks()
            ).map { ContentDetailsAction.ContentEvent(it) } bindTo stateHandler
            contentState.itemClicks().map { ContentDetailsAction.ContentItemClick(it) } collectTo stateHandler
            merge(shareState.itemClicks(), contentState.itemClicks())
                    .map { ContentDetailsAction.ItemClick(it) } collectTo stateHandler
            // This stream is collected with collectTo rather than bindTo, like the other
            // item-click streams above.
            shareState.itemClicks()
                    .map { ContentDetailsAction.ShareItemClick(it) } collectTo stateHandler
            merge(shareState.secondaryClicks(), contentState.secondaryClicks())
                    .map { ContentDetailsAction.ItemSecondaryClick(it) } collectTo stateHandler
            menuDelegate.clicks() bindTo stateHandler
            //endregion
            stateHandler.uiState.flowOn(DispatcherProvider.default).collectTillHide(::applyState)
        }
    }

    // Each collector runs while the view is at least STARTED and forwards every value to the view model.
    private suspend fun BaseFragment.viewStateCollector(
        flow: Flow<TrackVideo>,
        viewModel: ContentDetailsViewModel
    ) = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // repeatOnLifecycle cancels this block when the view drops below STARTED and reruns it on
        // return, so a new forwarder is made and the flow collected again each time.
        val eventCollector = EventForwarder<TrackVideo>(viewModel)
        flow.collect(eventCollector)
    }

    private suspend fun BaseFragment.effectCollector(
        flow: Flow<AuthorInfo>,
        viewModel: ContentDetailsViewModel
    ) = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Same lifecycle pattern as above, with author values sent as ContentPlayClick.
        val eventCollector = EffectEventForwarder<AuthorInfo>(viewModel)
        flow.collect(eventCollector)
    }

    private suspend fun BaseFragment.uiEventCollector(
        flow: Flow<TrackAudio>,
        viewModel: ContentDetailsViewModel
    ) = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Same pattern, with audio tracks sent as TrackPlayClick.
        val eventCollector = UiEventForwarder<TrackAudio>(viewModel)
        flow.collect(eventCollector)
    }

    private suspend fun BaseFragment.sideEffectCollector(
        flow: Flow<AuthorInfo>,
        viewModel: ContentDetailsViewModel
    ) = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Same pattern, with author values sent as ContentEndIconClick.
        val eventCollector = SideEffectForwarder<AuthorInfo>(viewModel)
        flow.collect(eventCollector)
    }

    /**
     * T is unchecked: emit casts each value to TrackVideo and throws ClassCastException for any
     * other type; the three forwarders below follow the same rule for their own types.
     */
    class EventForwarder<T>(private val viewModel: ContentDetailsViewModel) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Each value becomes one VideoTrackClick dispatched straight to the view model, with
            // nothing buffered.
            viewModel.dispatch(ContentDetailsContract.ContentDetailsAction.TrackSelectClick.VideoTrackClick(value as TrackVideo))
        }
    }

    class EffectEventForwarder<T>(private val viewModel: ContentDetailsViewModel) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            viewModel.dispatch(ContentDetailsContract.ContentDetailsAction.ContentPlayClick(value as AuthorInfo))
        }
    }

    class UiEventForwarder<T>(private val viewModel: ContentDetailsViewModel) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            viewModel.dispatch(ContentDetailsContract.ContentDetailsAction.TrackPlayClick(value as TrackAudio))
        }
    }

    class SideEffectForwarder<T>(private val viewModel: ContentDetailsViewModel) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            viewModel.dispatch(ContentDetailsContract.ContentDetailsAction.ContentEndIconClick(value as AuthorInfo))
        }
    }

    /**
     * Wraps the fragment as a suspend render function that calls applyState through the companion
     * bridge.
     */
    private class RenderReference(
        private val fragment: ContentDetailsFragment
    ) : suspend (ContentDetailsContract.UiState) -> Unit {
        override suspend fun invoke(state: ContentDetailsContract.UiState) {
            applyStateBridge(fragment, state)
        }
    }

    /**
     * Binds to the view the fragment already has; requireView throws if called before the view is
     * created or after it is destroyed.
     */
    class BindingFactory : (Fragment) -> ViewBinding {
        override fun invoke(fragment: Fragment): ViewBinding {
            return ViewBindingFactory.bind(fragment.requireView())
        }
    }

    /**
     * Returns the same fragment instance on every call.
     */
    class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment {
            return fragment
        }
    }

    /**
     * The bridge sits in the companion yet still reaches the private applyState because both are
     * inside this class.
     */
    companion object {
        // Lets the non-suspend render function be used where a suspend function is expected.
        private suspend fun applyStateBridge(
            fragment: ContentDetailsFragment,
            state: ContentDetailsContract.UiState
        ) {
            fragment.applyState(state)
        }
    }
}
