/*
 * Hosts the main screen, where a root MotionLayout holds a tab bar, a second container and a
 * player container, all driven by MainViewModel. Tab clicks, back presses, resume and pause, and
 * bar or player commands from fragments all become MainScreenEvent dispatches. The view model's
 * uiState flow comes back with the activity acting as the Differ, and applyUiState moves the
 * motion layout and tab bar. A lazily built component supplies the plugins, tab items, view model
 * factory and deeplink dispatcher. Lifecycle events and activity results are passed on to every
 * plugin.
 */
package app.fenrania.mobile.feature.mainscreen.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.activity.ActivityResultHandler
import app.activity.result.ActivityResultHandlerOwner
import app.fenrania.mobile.feature.mainscreen.MainScreenApi
import app.fenrania.mobile.feature.mainscreen.R
import app.fenrania.mobile.feature.mainscreen.di.MainScreenApiComponent
import by.kirich1409.viewbindingdelegate.viewBinding
import common.Differ
import s9.lazyNone
import s9.withPayload
import app.fenrania.context.globalComponent
import app.deeplink.Deeplink
import app.flow.DispatcherProvider
import app.ui.ext.applyBottomInsetsOnLayout
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.lifecycle.ActivityCallbacks
import app.lifecycle.BaseActivity
import app.tabs.state.UiState
import model.UiStateChange
import app.navigation.fragment.ExternalCommand
import app.navigation.fragment.NavigationBarHost
import app.navigation.fragment.PlayerContainerHost
import navigation.NavigationBinding
import navigation.PlayerState
import app.navigation.di.Overlay

class MainActivity :
    BaseActivity(R.layout.activity_main),
    LifecycleEventObserver,
    Overlay,
    NavigationBarHost,
    PlayerContainerHost,
    ActivityResultHandlerOwner,
    Differ<UiStateChange?, UiState> {

    /**
     * Built once, on first access. The !! throws a NullPointerException if no MainScreenApi holder
     * is registered, and the cast fails if that API is not a MainScreenApiComponent. The activity
     * itself is passed as activity, options and module.
     */
    private val fragmentComponent by lazyNone {
        val mainApi = globalComponent.apiHolders[MainScreenApi::class.java]!!.get() as MainScreenApi
        (mainApi as MainScreenApiComponent).builder()
            .activity(this)
            .options(this)
            .module(this)
            .build()
    }

    private val lifecycleCallbacks by lazyNone { fragmentComponent.plugins }
    private val stateMapper by lazyNone { fragmentComponent.analytics }
    private val viewModel by viewModels<MainViewModel> { fragmentComponent.factory }

    override fun getHost() = viewModel

    private val binding by viewBinding(NavigationBinding::bind)

    /**
     * first() throws NoSuchElementException if no plugin implements ActivityResultHandler.
     */
    override val activityResultHandler by lazyNone {
        fragmentComponent.plugins.filterIsInstance<ActivityResultHandler>().first()
    }

    private val deeplinkRouter by lazyNone {
        fragmentComponent.logger
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lifecycleCallbacks.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Touching the plugins here builds the component before super.onCreate runs and before the
        // view model is created.
        lifecycleCallbacks.forEach(ActivityCallbacks::onDispose)
        // Content draws edge to edge, which is why the bottom insets are applied by hand to the
        // tab bar and the second container below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        binding.tabBar.setItems(
            items = stateMapper.getTabItems(),
            tinted = true,
        )
        binding.tabBar.applyBottomInsetsOnLayout()
        binding.secondContainer.applyBottomInsetsOnLayout()

        // Registering here routes every later lifecycle event through onStateChanged to the
        // plugins.
        lifecycle.addObserver(this)

        setupMotionListener()
        setupBottomBar()

        // flowOn moves the upstream to the main dispatcher. Each collected item carries the state
        // and the change computed by diff, and applyUiState uses both.
        viewModel.uiState
            .flowOn(DispatcherProvider.main)
            .withPayload(this)
            .collectTillStop { (_, state, change) -> applyUiState(state, change) }

        // A non-null bundle means the activity is being recreated, so the launch intent's deeplink
        // and app-open report are skipped to avoid handling them twice.
        if (savedInstanceState == null) handleDeepLink(intent)

        if (savedInstanceState == null) {
            fragmentComponent.navigator.reportAppOpen(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.dispatch(MainScreenEvent.AppVisibilityChanged(visible = true))
    }

    override fun onPause() {
        super.onPause()
        viewModel.dispatch(MainScreenEvent.AppVisibilityChanged(visible = false))
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the request repeats on API 33+ for as long as notifications
        // stay disabled.
        requestNotificationPermission()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        lifecycleCallbacks.forEach {
            it.onLifecycleEvent(event)
        }
    }

    override fun show() {
        viewModel.dispatch(MainScreenEvent.BottomBarShown)
    }

    override fun hide() {
        viewModel.dispatch(MainScreenEvent.BottomBarHidden)
    }

    override fun hidePlayerContainer() {
        viewModel.dispatch(MainScreenEvent.HidePlayerContainer)
    }

    /**
     * Maps the MotionLayout's current state id to PlayerState. Any id other than the two player
     * states gives PlayerHidden.
     */
    override fun playerState(): PlayerState = when (binding.root.currentState) {
        R.id.player_mini -> PlayerState.PlayerMini
        R.id.player_full -> PlayerState.PlayerFull
        else -> PlayerState.PlayerHidden
    }

    override fun collapseMiniPlayer() {
        viewModel.dispatch(MainScreenEvent.CollapseMiniPlayer)
    }

    override fun expandFullScreenPlayer() {
        viewModel.dispatch(MainScreenEvent.ExpandFullScreenPlayer)
    }

    override fun navigateTo(tab: ExternalCommand) {
        viewModel.dispatch(MainScreenEvent.NavigateToTab(tab.tabId()))
    }

    /**
     * super is not called, so the view model decides what back does.
     */
    override fun onBackPressed() {
        viewModel.dispatch(MainScreenEvent.BackPressed)
    }

    /**
     * Returns null when there is no previous state. For example, going from player_mini to
     * player_full on the same tab gives motionChanged = true and tabChanged = false.
     */
    override fun diff(old: UiState?, newState: UiState) = old?.let { previous ->
        UiStateChange(
            motionChanged = previous.motionStateId != newState.motionStateId,
            tabChanged = previous.selectedTab != newState.selectedTab,
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Unlike onCreate, this has no bundle guard, so every new intent is routed and reported.
        handleDeepLink(intent)
        fragmentComponent.navigator.reportAppOpen(intent)
    }

    /**
     * runCatching keeps any exception from the notification or permission calls from escaping
     * onStart. The caller ignores the Result.
     */
    private fun requestNotificationPermission(): Result<Unit> = runCatching {
        val notificationManager = NotificationManagerCompat.from(this)
        val pushNotificationEnabled = notificationManager.areNotificationsEnabled()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !pushNotificationEnabled) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                REQUEST_CODE_POST_NOTIFICATION,
            )
        }
    }

    /**
     * A null change marks the first state, so both the tab and the motion state are applied
     * without conditions.
     */
    private fun applyUiState(state: UiState, change: UiStateChange?) {
        when (change) {
            null -> {
                binding.tabBar.selectTab(state.selectedTab)
                binding.root.transitionToState(state.motionStateId)
            }

            else -> {
                // The current-state check skips the transition when the layout already sits at the
                // target. For example, after a drag ends at player_full and
                // MotionTransitionCompleted reports it back, no second transition starts.
                if (change.motionChanged && binding.root.currentState != state.motionStateId) {
                    binding.root.transitionToState(state.motionStateId)
                }
                if (change.tabChanged) binding.tabBar.selectTab(state.selectedTab)
            }
        }
    }

    private fun setupBottomBar() {
        // Every click is forwarded, including a repeated click on the same tab id.
        val itemClicks = binding.tabBar.getItemClicks()
        val store = viewModel

        // Tab clicks are only forwarded while the activity is at least started.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                itemClicks.collect { clickedTabId ->
                    store.dispatch(MainScreenEvent.BottomTabSelected(clickedTabId))
                }
            }
        }
    }

    private fun setupMotionListener() {
        binding.root.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                // Only drags from mini to full are mirrored. Other transitions, such as to the
                // hidden state, leave the player's own progress alone.
                if (startId == R.id.player_mini && endId == R.id.player_full) {
                    setPlayerProgressTo(progress)
                }
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, id: Int) {
                // Ending at player_full gives 1f. Ending at player_mini or any other state gives
                // 0f.
                val progress = if (id == R.id.player_full) 1f else 0f
                setPlayerProgressTo(progress)

                // Reporting the settled id keeps the view model's motion state in line with
                // gestures it did not start.
                viewModel.dispatch(MainScreenEvent.MotionTransitionCompleted(id))
            }
        })
    }

    /**
     * These strings must match the tab ids produced by stateMapper.getTabItems().
     */
    private fun ExternalCommand.tabId(): String = when (this) {
        ExternalCommand.FEED -> "TAB_ID_HOME"
        ExternalCommand.SEARCH -> "TAB_ID_SEARCH"
        ExternalCommand.ACCOUNT -> "TAB_ID_ACCOUNT"
    }

    // Mirrors the transition progress onto the player fragment's own motion layout, if it has one.
    private fun setPlayerProgressTo(progress: Float): Result<Unit> = runCatching {
        (binding.thirdContainer.getFragment<Fragment>().view as? MotionLayout)?.progress = progress
    }

    private fun handleDeepLink(intent: Intent?) {
        // Does nothing for a null intent or one with no data URI.
        intent?.dataString?.let { link ->
            deeplinkRouter.dispatch(Deeplink(link))
        }
    }

    companion object {

        private const val REQUEST_CODE_POST_NOTIFICATION = 1333
    }
}
