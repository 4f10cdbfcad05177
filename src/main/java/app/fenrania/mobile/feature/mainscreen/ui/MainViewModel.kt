/*
 * Drives the main screen by holding a DomainState made of the selected tab, the player bar state
 * and app visibility, and by changing it in response to UI events, player events and its own state
 * flow. UI events reach small decision methods that call updateState, while observeTabChanges
 * turns each newly selected tab into a router navigation and handlePlayerPremium reports an
 * enabled flag to playerPremium for every emitted state. Construction also starts one-off settings
 * and user loads, and passes each current player id to billingInteractor.discardKey.
 * RetainedStateHolder saves the tab plus a motion state id and rebuilds the state from them.
 */
package app.fenrania.mobile.feature.mainscreen.ui

import account.domain.AccountSettingsRepository
import account.domain.UserSettingsSource
import app.prefs.KeyValueStore
import app.core.domain.ProfileLoader
import data.awaitElementAndIgnore
import feed.destinations.FeatureFeedKey
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import logging.Logger
import app.tabs.state.DomainState
import app.tabs.state.UiState
import app.tabs.state.UiStateMapper
import app.navigation.fragment.Router
import app.navigation.fragment.Screen
import app.player.global.GlobalPlayer
import app.player.state.PlayerBarState
import app.player.event.PlayerEvent
import player.premium.SettingsListener
import app.dialog.state.DialogState
import retainer.StateRetainer
import search.SearchFeatureKey
import app.transition.Action
import app.viewmodel.BaseViewModel

class MainViewModel(
    private val mapper: UiStateMapper,
    private val player: GlobalPlayer,
    private val router: Router,
    private val contentCleanerInteractor: ProfileLoader,
    private val accountInteractor: AccountSettingsRepository,
    private val playerPremium: SettingsListener,
    private val premiumInteractor: UserSettingsSource,
    private val billingInteractor: KeyValueStore
) : BaseViewModel<DomainState, UiState, MainScreenEvent>(mapper) {

    init {
        observePlayerEvents()
        observeTabChanges()

        fetchReaderSettings()
        fetchPlayerSettings()
        cleanDisabledContent()
        handlePlayerPremium()

        launchTillClear {
            premiumInteractor.observeCurrentUser().awaitElementAndIgnore()
        }

        // Each non-null current player id goes to discardKey, and null ids are dropped by
        // mapNotNull. An upstream error is logged with an empty message, and catch then completes
        // this collection, so later ids are not handled.
        collectInScope(accountInteractor.observeCurrentPlayer()
            .mapNotNull { it.value?.id }
            .onEach { billingInteractor.discardKey(it) }
            .catch { t -> Logger.error(t, "") }
        )
    }

    private val retainedStateHolder = RetainedStateHolder(mapper)

    override val domainStateSaver: StateRetainer<DomainState, *>
        get() = retainedStateHolder

    /**
     * The restore step starts from this state, so appVisible is always true after restore because
     * it is never retained.
     */
    override fun createInitialState(): DomainState {
        return DomainState(
            selectedTab = "TAB_ID_HOME",
            playerUiState = PlayerBarState.PlayerHidden.instance,
            appVisible = true
        )
    }

    /**
     * Each event maps to one handler. BottomBarHidden and BottomTabSelected only change state, and
     * any navigation they cause comes from observeTabChanges.
     */
    override fun onUiEvent(event: MainScreenEvent) {
        when (event) {
            is MainScreenEvent.BottomBarShown -> handleBottomBarShown()
            is MainScreenEvent.BottomBarHidden -> resetContentState()
            is MainScreenEvent.BottomTabSelected -> setTabId(event.id)
            is MainScreenEvent.NavigateToTab -> onTabClicked(event.id)
            is MainScreenEvent.BackPressed -> navigateBack()
            is MainScreenEvent.HidePlayerContainer -> hidePlayer()
            is MainScreenEvent.MotionTransitionCompleted -> setTabIndex(event.state)
            is MainScreenEvent.CollapseMiniPlayer -> collapseFullScreenPlayer()
            is MainScreenEvent.ExpandFullScreenPlayer -> expandFullScreenPlayer()
            is MainScreenEvent.AppVisibilityChanged -> updateState { copy(appVisible = event.visible) }
        }
    }

    private fun cleanDisabledContent() {
        launchTillClear {
            contentCleanerInteractor.loadCurrentUser()
        }
    }

    private fun fetchPlayerSettings() {
        launchTillClear {
            accountInteractor.observeCurrentPlayerSettings().awaitElementAndIgnore()
        }
    }

    private fun fetchReaderSettings() {
        launchTillClear {
            accountInteractor.observeCurrentReaderSettings().awaitElementAndIgnore()
        }
    }

    /**
     * Unknown tab ids give null, which both observeTabChanges and onTabClicked skip, so no
     * navigation happens for them.
     */
    private fun tabIdToRoute(tabId: String): Screen? = when (tabId) {
        "TAB_ID_HOME" -> FeatureFeedKey.INSTANCE
        "TAB_ID_SEARCH" -> SearchFeatureKey
        "TAB_ID_ACCOUNT" -> DialogState.Profile
        else -> null
    }

    // ── Domain methods (Decisions) ────────────────────────────────────────────

    private fun navigateBack() = router.navigate(Action.Back)

    /**
     * This BottomBarHidden marker is what handleBottomBarShown checks to know it must rebuild the
     * player bar state.
     */
    private fun resetContentState() {
        updateState { copy(playerUiState = PlayerBarState.BottomBarHidden.instance) }
    }

    /**
     * Acts only when the bar was hidden. It asks the player for its current audio item inside a
     * coroutine and picks mini if one exists, otherwise hidden. For example, hiding the bar while
     * a track is loaded and then showing it again gives PlayerMini.
     */
    private fun handleBottomBarShown() {
        if (stateValue.playerUiState == PlayerBarState.BottomBarHidden.instance) {
            launchTillClear {
                val audioItem = player.currentAudioItem()
                updateState {
                    copy(
                        playerUiState = if (audioItem != null) {
                            PlayerBarState.PlayerMini.instance
                        } else {
                            PlayerBarState.PlayerHidden.instance
                        }
                    )
                }
            }
        }
    }

    private fun setTabId(tabId: String) {
        updateState { copy(selectedTab = tabId) }
    }

    /**
     * Only a full player collapses, so this event leaves hidden or mini states untouched.
     */
    private fun collapseFullScreenPlayer() {
        if (stateValue.playerUiState == PlayerBarState.PlayerFull.instance) {
            updateState { copy(playerUiState = PlayerBarState.PlayerMini.instance) }
        }
    }

    /**
     * Only a mini player expands, so a hidden player never jumps straight to full screen.
     */
    private fun expandFullScreenPlayer() {
        if (stateValue.playerUiState == PlayerBarState.PlayerMini.instance) {
            updateState { copy(playerUiState = PlayerBarState.PlayerFull.instance) }
        }
    }

    private fun hidePlayer() {
        updateState { copy(playerUiState = PlayerBarState.PlayerHidden.instance) }
    }

    /**
     * The motion layout reports a state index that the mapper turns into a PlayerBarState.
     * RetainedStateHolder.restore uses the same mapping.
     */
    private fun setTabIndex(index: Int) {
        updateState { copy(playerUiState = mapper.toPlayerUiState(index)) }
    }

    private fun onTabClicked(tabId: String) {
        // The old tab is read before the update. A new tab triggers navigation through
        // observeTabChanges, but distinctUntilChanged suppresses a repeated tab, so that case
        // navigates here explicitly.
        val currentTab = stateValue.selectedTab
        updateState { copy(selectedTab = tabId) }
        // Selecting the already active tab navigates to its root screen again
        if (currentTab == tabId) {
            tabIdToRoute(tabId)?.let { route ->
                router.navigate(Action.selectTabs(route))
            }
        }
    }

    /**
     * Runs for every state emission on the IO scope. The flag is false only when the app is
     * visible and the player is full. For example, a full player with the app in the background
     * still sends true.
     */
    private fun handlePlayerPremium() = collectInIoScope(state) {
        if (it.appVisible) {
            when (it.playerUiState) {
                PlayerBarState.PlayerFull.instance -> playerPremium.onEnabledChanged(false)
                PlayerBarState.PlayerMini.instance -> playerPremium.onEnabledChanged(true)
                PlayerBarState.PlayerHidden.instance -> playerPremium.onEnabledChanged(true)
                PlayerBarState.BottomBarHidden.instance -> playerPremium.onEnabledChanged(true)
            }
        } else playerPremium.onEnabledChanged(true)
    }

    // ── Collectors (Observers) ────────────────────────────────────────────────

    private fun observePlayerEvents() = collectInScope(
        player.playerEvents().map { mapPlayerEventToState(it) }
    ) { newPlayerState ->
        updateState { copy(playerUiState = newPlayerState) }
    }

    /**
     * Because of distinctUntilChanged, setting the same tab twice navigates only once.
     */
    private fun observeTabChanges() = collectInScope(
        state.map { it.selectedTab }
            .distinctUntilChanged()
            .mapNotNull { tabIdToRoute(it) }
    ) { route ->
        router.navigate(Action.selectTabs(route))
    }

    // Playback related events bring a hidden player back as the mini player
    private fun mapPlayerEventToState(event: PlayerEvent): PlayerBarState {
        val forceShow = when (event) {
            is PlayerEvent.LoadingStateChanged,
            is PlayerEvent.ProgressUpdated,
            is PlayerEvent.CurrentAudioItemChanged,
            is PlayerEvent.PlaybackStateChanged -> true
            else -> false
        }
        // The state is read at mapping time. A ProgressUpdated event while PlayerHidden yields
        // PlayerMini, while BottomBarHidden stays as it is. Any other event returns the current
        // state unchanged.
        val current = stateValue.playerUiState
        return if (forceShow && current is PlayerBarState.PlayerHidden) {
            PlayerBarState.PlayerMini.instance
        } else {
            current
        }
    }

    /**
     * Only the tab and a motion state id are retained, and the player bar state is rebuilt from
     * that id by the mapper.
     */
    class RetainedStateHolder(private val mapper: UiStateMapper) :
        StateRetainer<DomainState, MainContract.RetainedState>() {
        override fun save(currentState: DomainState): MainContract.RetainedState {
            return MainContract.RetainedState(
                selectedTab = currentState.selectedTab,
                motionStateId = mapper.toMotionStateId(currentState.playerUiState)
            )
        }

        override fun restore(
            initialState: DomainState,
            state: MainContract.RetainedState?
        ): DomainState {
            // When there is no retained state, the initial state is returned as is.
            return state?.let {
                initialState.copy(
                    selectedTab = it.selectedTab,
                    playerUiState = mapper.toPlayerUiState(it.motionStateId)
                )
            } ?: initialState
        }
    }
}
