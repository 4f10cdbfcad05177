/*
 * Hosts the reader screen. It builds its dependency graph from the fragment arguments and wires a
 * list, a toolbar, a bottom bar and a bottom menu dialog, turning their click and event streams
 * into intents for the view model. State comes back as a destructured triple of previous state,
 * new state and the effect from mapEffect, and renderState applies it. Scroll modes and taps on
 * the story text slide the toolbar and bottom bar off or back on screen, with chromeHidden
 * tracking which way they last went. Scroll listeners are attached in onResume and removed in
 * onPause.
 */
package app.fenrania.mobile.feature.reader.ui

import app.adapter.LoadMoreScrollListener
import app.adapter.MultiTypeAdapter as ReaderAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.viewModels
import app.fenrania.context.globalComponent
import app.fenrania.mobile.feature.reader.R
import player.component.ProgressState
import app.fenrania.mobile.feature.reader.api.ReaderDestination
import app.fenrania.mobile.feature.reader.databinding.FragmentReaderBinding
import readerscreen.ReaderScreenComponent
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.fenrania.presets.HexColor
import app.arch.lazyFor as componentLazy
import app.flow.DispatcherProvider as AppDispatchers
import app.navigation.fragment.Screen as ScreenHost
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import s9.lazyNone as unsafeLazy
import scroll.ChromeScrollListener
import app.banner.ui.SelectorAdapter as ActionsHandler
import app.banner.ui.FontItemAdapter as BookmarksStore
import app.banner.ui.RatingBarAdapter as ColorStore
import app.banner.ui.BoxDelegateAdapter as FragmentManagerController
import app.banner.ui.BoxRowDelegate as HeaderStore
import adapters.TextLoadingAdapter as LoaderStore
import app.banner.ui.TrackSelection as PagerStore
import app.banner.ui.StepperAdapter as ReactionStore
import app.banner.ui.TrackListAdapter as StatsStore
import track.TrackText as StoryHeader
import app.banner.ui.ActionAdapter
import app.banner.ui.BoxRowDelegate
import app.banner.ui.FontItemAdapter as FontPickerAdapter
import app.banner.ui.TrackListAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.feature.reader.ui.ReaderContract.ReaderAction as Action
import app.fenrania.mobile.feature.reader.ui.ReaderContract.ReaderMenuAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import app.fenrania.presets.Preset
import app.fenrania.mobile.feature.reader.ui.ReaderScreenViewModel as ContentDetailsViewModel

class ReaderFragment :
    BaseFragment(R.layout.fragment_reader),
    EffectMapper<ReaderContract.Effect, ReaderContract.State>,
    ScreenHost {

    // True while the toolbar and the bottom bar are moved off screen
    private var chromeHidden = false

    private val binding by viewBinding(FragmentReaderBinding::bind)

    /**
     * Built lazily on first access, so nothing may touch it before arguments are set and the
     * fragment is attached: requireArguments and requireActivity throw otherwise.
     */
    private val component: ReaderScreenComponent by componentLazy(this) {
        // The not-null assertion throws if no ReaderApi is registered, and the casts throw if the
        // provided API is not a ReaderScreenComponent.ParentComponent or the argument is not a Configuration.
        val api = globalComponent.apiHolders[ProgressState::class.java]!!.get() as ProgressState
        (api as ReaderScreenComponent.ParentComponent)
            .readerBuilder()
            .setConfiguration(
                requireArguments().getParcelable<Parcelable>(KEY_CONFIGURATION) as ReaderDestination.Configuration,
            )
            .setActivity(requireActivity())
            .build()
    }

    /**
     * These instances are shared. The list adapter gets colorStore, pagerStore and
     * fragmentManagerController, and the menu dialog gets headerStore, fragmentManagerController
     * and actionsHandler. Their event streams are subscribed in onViewCreated, so a replaced
     * instance here would stop reaching the view model.
     */
    private val headerStore = HeaderStore()
    private val colorStore = ColorStore()
    private val pagerStore = PagerStore()
    private val fragmentManagerController = FragmentManagerController()

    private val reactionStore = ReactionStore()
    private val bookmarksStore = BookmarksStore()
    private val statsStore = StatsStore()
    /**
     * reactionStore goes in the first list, and bookmarksStore and statsStore in the second. These
     * are the same objects whose events() are mapped to intents in onViewCreated.
     */
    private val actionsHandler = ActionsHandler(
        listOf(reactionStore),
        listOf(
            bookmarksStore,
            statsStore,
        ),
    )

    private val chromeController by unsafeLazy { ChromeScrollListener() }
    private val adapter by unsafeLazy {
        ReaderAdapter(pagerStore, fragmentManagerController, LoaderStore(), colorStore)
    }
    /**
     * Supplies the bottom bar tabs; it is first read in onViewCreated, which also forces the
     * component to be built.
     */
    private val settings by unsafeLazy { component.readerUiMapper() }
    /**
     * The factory comes from the component, so the first access to viewModel also builds the
     * component.
     */
    private val viewModel: ReaderViewModel by viewModels { component.viewModelFactory() }
    override val stateHandler get() = viewModel
    override val key get() = "KEY_READER_SCREEN"
    /**
     * Dispatches LoadMore when the listener fires; it is only registered on the list between
     * onResume and onPause.
     */
    private val scrollListener =
        LoadMoreScrollListener(1) {
            provideViewModel().dispatch(ReaderContract.Intent.LoadMore)
        }

    /**
     * The bottom bar moves down by its own height and the toolbar up by its own height.
     * chromeHidden flips only when the toolbar animation ends, so a tap during the animation still
     * reads the old value.
     */
    private fun animateChromeOut() {
        binding.bottomBar.animate()
            .translationY(binding.bottomBar.height.toFloat())
            .setInterpolator(AccelerateInterpolator(1.0f))
            .start()
        binding.toolbar.animate()
            .translationY(-binding.toolbar.height.toFloat())
            .setInterpolator(AccelerateInterpolator(1.0f))
            .withEndAction { chromeHidden = true }
            .start()
    }

    /**
     * Returns both bars to zero translation with a decelerating curve. chromeHidden becomes false
     * only once the toolbar arrives.
     */
    private fun animateChromeIn() {
        binding.bottomBar.animate()
            .translationY(0.0f)
            .setInterpolator(DecelerateInterpolator(1.0f))
            .start()
        binding.toolbar.animate()
            .translationY(0.0f)
            .setInterpolator(DecelerateInterpolator(1.0f))
            .withEndAction { chromeHidden = false }
            .start()
    }

    /**
     * Menu items and list items are pushed on every emission. The background only changes when
     * applyBackground decides the color changed.
     */
    private fun renderState(
        previous: ReaderContract.State?,
        state: ReaderContract.State,
        effect: ReaderContract.Effect?,
    ) {
        binding.toolbar.setMenuItems(state.menuItems)
        adapter.setItems(state.items)
        applyBackground(previous?.backgroundColor, state.backgroundColor, effect)
    }

    private fun applyBackground(
        previousColor: HexColor?,
        newColor: HexColor?,
        effect: ReaderContract.Effect?,
    ) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Both
        // values are parsed before any early return.
        val newColorInt = newColor?.let { Color.parseColor(it.value) }
        val previousColorInt = previousColor?.let { Color.parseColor(it.value) }
        // The effect is null only for the first state, because mapEffect has no previous state
        // then. In that case the checks below run; otherwise an unchanged color ends here without
        // touching the background.
        if (effect != null && !effect.colorChanged) {
            return
        }
        // Without a previous color there is nothing to animate from, so the new color is set at
        // once. If the new color is also null, the background is left as it is.
        if (previousColorInt == null) {
            newColorInt?.let { binding.root.setBackgroundColor(it) }
            return
        }
        // Both colors are known, so the background fades over 300 ms, with ArgbEvaluator
        // interpolating each channel. A null new color leaves the current background in place.
        if (newColorInt != null) {
            val animator = ValueAnimator.ofObject(ArgbEvaluator(), previousColorInt, newColorInt)
            animator.duration = 300L
            animator.addUpdateListener {
                binding.root.setBackgroundColor(animator.animatedValue as Int)
            }
            animator.start()
        }
    }

    /**
     * Called once from onViewCreated. It hands the dialog the child fragment manager and the
     * shared stores, whose events are subscribed afterwards in the same method.
     */
    private fun showMenuDialog() {
        val dialog = component.bottomDialog()
        dialog.bind(childFragmentManager, headerStore, fragmentManagerController, actionsHandler)
    }

    override fun provideViewModel(): ReaderViewModel = viewModel

    /**
     * Returns null for the first state. Otherwise colorChanged is the result of comparing the two
     * background colors with !=. Two equal colors in a row give Effect(false), and applyBackground
     * then returns early.
     */
    override fun mapEffect(
        previousState: ReaderContract.State?,
        newState: ReaderContract.State,
    ): ReaderContract.Effect? =
        previousState?.let {
            ReaderContract.Effect(it.backgroundColor != newState.backgroundColor)
        }

    /**
     * Removing both listeners here pairs with adding them in onResume, so each resume registers
     * them once and no load-more or chrome mode fires while paused.
     */
    override fun onPause() {
        super.onPause()
        binding.recyclerView.removeOnScrollListener(scrollListener)
        binding.recyclerView.removeOnScrollListener(chromeController)
    }

    override fun onResume() {
        super.onResume()
        binding.recyclerView.addOnScrollListener(scrollListener)
        binding.recyclerView.addOnScrollListener(chromeController)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.configure(adapter)
        binding.bottomBar.setItems(settings.getTabs(), false)

        showMenuDialog()

        binding.toolbar.navigationClicks()
            .bindTo(provideViewModel()) { ReaderContract.Intent.NavigationClicked }
        binding.toolbar.menuItemClicks()
            .map { ReaderContract.Intent.MenuItemClicked(it) }
            .bindTo(provideViewModel()) { it }

        headerStore.events()
            .map { ReaderContract.Intent.HeaderEvent(it) }
            .bindTo(provideViewModel()) { it }

        binding.bottomBar.itemClicks()
            .bindTo(provideViewModel()) { ReaderContract.Intent.BottomItemClicked(it) }
        colorStore.colorClicks()
            .bindTo(provideViewModel()) { ReaderContract.Intent.ColorSelected(it) }

        // Taps are routed by listId. Story text toggles the bars using chromeHidden; a header tap
        // dispatches only when its payload is a StoryHeader; any other listId is ignored.
        observe(pagerStore.itemClicks()) { item ->
            when (item.listId) {
                LIST_ID_TEXT -> {
                    if (chromeHidden) animateChromeIn() else animateChromeOut()
                }

                LIST_ID_HEADER -> {
                    val payload = item.payload
                    if (payload is StoryHeader) {
                        provideViewModel().dispatch(ReaderContract.Intent.HeaderClicked(payload))
                    }
                }
            }
        }

        bookmarksStore.events()
            .map { ReaderContract.Intent.BookmarkEvent(it) }
            .bindTo(provideViewModel()) { it }
        reactionStore.events()
            .map { ReaderContract.Intent.ReactionEvent(it) }
            .bindTo(provideViewModel()) { it }
        statsStore.events()
            .bindTo(provideViewModel()) { ReaderContract.Intent.StatsEvent(it) }

        // Modes other than SHOW and HIDE are ignored. chromeHidden is not checked here, so a
        // repeated SHOW simply restarts an animation toward the same position.
        observe(chromeController.modes()) { mode ->
            when (mode) {
                ChromeScrollListener.ChromeMode.SHOW -> animateChromeIn()
                ChromeScrollListener.ChromeMode.HIDE -> animateChromeOut()
                else -> Unit
            }
        }

        // flowOn moves the state flow upstream of this point onto the background dispatcher. The
        // triple is destructured straight into renderState.
        observe(
            withEffects(
                provideViewModel().state().flowOn(AppDispatchers.background()),
                this,
            ),
        ) { (previous, state, effect) -> renderState(previous, state, effect) }
    }


    /**
     * repeatOnLifecycle collects only while the view lifecycle is at least STARTED and restarts
     * collection each time it returns there. The call suspends until that lifecycle is destroyed.
     */
    private suspend fun bindActions(
        fragment: BaseFragment,
        actions: Flow<Action>,
        viewModel: ContentDetailsViewModel,
    ) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            actions.collect {
                viewModel.dispatch(it)
            }
        }
    }

    /**
     * Works like bindActions, but turns each selected font model into ChangeFontClicked carrying
     * its fontFamily.
     */
    private suspend fun bindFontSelections(
        fragment: BaseFragment,
        selections: Flow<FontPickerAdapter.Model>,
        viewModel: ContentDetailsViewModel,
    ) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            selections.collect {
                viewModel.dispatch(Action.ChangeFontClicked(fontFamily = it.fontFamily))
            }
        }
    }

    /**
     * Only the like and more list ids produce an action; mapNotNull drops every other item.
     */
    private fun Flow<ActionAdapter.ActionItemModel>.toMenuActions(): Flow<Action> {
        return mapNotNull {
            when (it.listId) {
                "LIST_ID_MENU_ACTION_LIKE" -> {
                    Action.MenuFavoriteActionClick
                }
                "LIST_ID_MENU_ACTION_MORE" -> {
                    Action.MenuMoreActionClick
                }
                else -> null
            }
        }
    }

    /**
     * Keeps only models whose parcel is a ReaderMenuAction, silently dropping the rest.
     */
    private fun Flow<BoxRowDelegate.Model>.toReaderMenuActions(): Flow<ReaderMenuAction> {
        return mapNotNull { it.parcel as? ReaderMenuAction }
    }

    /**
     * Keeps only models whose parcel is a Preset; items with any other parcel are dropped.
     */
    private fun Flow<TrackListAdapter.Model>.toPresets(): Flow<Preset> {
        return mapNotNull { it.parcel as? Preset }
    }

    /**
     * KEY_CONFIGURATION is the argument key read when building the component. The two list ids are
     * compared with item.listId in onViewCreated, so an item whose listId differs from them is
     * never routed.
     */
    private companion object {
        const val KEY_CONFIGURATION = "KEY_CONFIGURATION"
        const val LIST_ID_TEXT = "LIST_ID_STORY_TEXT"
        const val LIST_ID_HEADER = "LIST_ID_STORY_HEADER"
    }
}
