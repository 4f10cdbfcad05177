/*
 * Runs the full-screen audio player screen. It keeps one PlayerDomainEntity, which the base class
 * maps to a PlayerUiModel, and turns each PlayerAction into player commands, dialogs, navigation
 * or download work. In init, three GlobalPlayer flows are merged: progress ticks, player events
 * and playlist changes. Each of their emissions is a complete new state handed to setState. Other
 * collectors started in init fold settings, the sleep timer, downloads, premium status and track
 * info into the state through updateState. The seeking flag is shared by seek-bar events,
 * play/pause events and the tick flow, and it decides whether ticks move the progress.
 */
package app.fenrania.mobile.feature.player.ui.player

import display.show
import account.domain.AccountSettingsRepository
import account.domain.SubscriptionRepository
import androidx.lifecycle.viewModelScope
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistScreen
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.fenrania.mobile.framework.uikit.components.views.PlayerControls
import app.fenrania.mobile.framework.uikit.components.views.SeekBar
import contentinteractors.ContentLegalInteractor
import content.interactor.StoryRepository
import content.interactor.UserContentRepository
import content.kind.ContentType
import download.model.DownloadRequest
import download.model.DownloadState
import downloadaction.DownloadTrackAction
import app.player.global.GlobalPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import legalmapper.ContentLegalInfoToDialogStateMapper
import markcontent.MarkContentAction
import messagebuilder.joinToMessage
import app.text.Clause as Message
import messages.MessageDisplayer
import navigation.RouterCommand
import app.common.result.Result as OperationState
import paywall.PaywallArgs
import playback.PlaybackSpeed
import player.delegates.PlayerControlsDelegate
import playerdelegates.PlayerDialogActionsDelegate
import app.player.event.PlayerEvent
import playersettings.PlayerSettingsInteractor
import playerstate.PlayerDomainEntity
import playerstate.PlayerDomainEntityToUiModelMapper
import playerstate.PlayerUiModel
import app.player.state.ProgressMode
import app.player.state.Selectable
import app.player.state.SleepTimerOption
import player.progress.PlayerProgress
import app.flow.ReloadableFlow
import resource.FetchPolicy
import resource.combineResources
import resources.R.drawable as Images
import resources.R.string as Strings
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import sleeptimer.PlayerSleepTimer
import timber.log.Timber
import app.viewmodel.BaseViewModel
import java.util.concurrent.atomic.AtomicBoolean
import app.player.state.copy
import app.player.state.premiumUser
import data.data
import display.showError
import itemsource.TrackDownloader
import kotlinx.coroutines.CoroutineScope
import speed.value

/**
 * Playback itself lives in GlobalPlayer. This view model reads its current state through state()
 * and changes it only through setState or updateState, so every handler works on the latest
 * snapshot at the moment it runs.
 */
class PlayerViewModel(
    mapper: PlayerDomainEntityToUiModelMapper,
    private val bottomDialog: BottomDialog,
    private val dialogActionsDelegate: PlayerDialogActionsDelegate,
    private val globalPlayer: GlobalPlayer,
    private val messageDisplayer: MessageDisplayer,
    private val markContentAction: MarkContentAction,
    private val playerControlsDelegate: PlayerControlsDelegate,
    private val playerDialogFactory: PlayerDialogFactory,
    private val playerSleepTimer: PlayerSleepTimer,
    private val router: Router,
    private val settingsInteractor: PlayerSettingsInteractor,
    private val showRateDialogAction: ShowRateDialogAction,
    private val downloadTrackAction: DownloadTrackAction,
    private val contentLegalInteractor: ContentLegalInteractor,
    private val externalDestinationCommandsFactory: ExternalDestinationCommandsFactory,
    private val contentLegalMapper: ContentLegalInfoToDialogStateMapper,
    private val subscriptionsInteractor: SubscriptionRepository,
    private val accountInteractor: AccountSettingsRepository,
    private val trackInteractor: UserContentRepository,
    private val storyInteractor: StoryRepository,
) : BaseViewModel<PlayerDomainEntity, PlayerUiModel, PlayerAction>(mapper) {

    /**
     * When true, each player tick copies the live position into the state. It is set true by
     * playback starting and by a finished seek. It is set false by pausing and by the user
     * starting to drag the seek bar, so ticks don't move the bar under the user's finger.
     */
    private val seeking = AtomicBoolean(false)

    /**
     * The premium flag is true only when the loaded data is exactly true, so missing or
     * not-yet-loaded data counts as not premium. reload() is called from setupPlaylistInfo to
     * refetch it.
     */
    private val premiumState = ReloadableFlow {
        subscriptionsInteractor.observeUserIsPremium(FetchPolicy.Default).map { it.data == true }
    }

    /**
     * Holds the collector for the most recently requested legal info, so a new request can cancel
     * the previous one.
     */
    private var pendingJob: Job? = null

    /**
     * The three merged flows each build a full state from state(). distinctUntilChanged drops an
     * emission equal to the one before it, so an unchanged tick does not trigger setState.
     */
    init {
        launchCollect(merge(createStateFlow(), createPlayerFlow(), createPlaylistFlow()).distinctUntilChanged(), ::setState)
        setupCachedPlaylist()
        setupPlaylistInfo()
        observeDialogActionEvents()
        observePlayerSettings()
        observeSleepTimer()
        observeDownloadState()
        observeUserIsPremium()
    }

    override fun createInitialState(): PlayerDomainEntity {
        // A placeholder list until observePlayerSettings receives settings with more than one
        // speed. The entry flagged true is the one treated as the current speed before then.
        val playBackSpeeds = listOf(
            Selectable(0.5, false),
            Selectable(1.0, true),
            Selectable(0.75, false),
            Selectable(1.0, false),
            Selectable(1.25, false),
            Selectable(1.5, false),
            Selectable(2.0, false),
        )
        return PlayerDomainEntity(
            playlist = null,
            playbackProgress = PlayerProgress(0L, 0L, 0L),
            playbackState = PlayerControls.PlayState.PAUSED,
            playbackSpeeds = playBackSpeeds,
            sleepTimerDuration = SleepTimerOption.OFF,
            durationDisplayMode = ProgressMode.TRACK_DURATION,
            downloadsState = emptyMap(),
            isPremiumUser = false,
            activeAudioItemTracks = null,
        )
    }

    override fun onUiEvent(event: PlayerAction) {
        // Each event is handled in its own coroutine started by launch, so suspend handlers such
        // as seeking or speed changes can call GlobalPlayer directly.
        launch {
            when (event) {
                is PlayerAction.DialogActionClick -> handleDialogAction(event.action)
                PlayerAction.CollapseClick -> handleBackClick()
                PlayerAction.DownloadClick -> handleDownloadClick()
                PlayerAction.DurationTimerClick -> toggleTimeDisplay()
                is PlayerAction.EmailClick -> openDeepLink(event.email)
                PlayerAction.FavoritesClick -> handleFavoritesClick()
                is PlayerAction.LinkClick -> openLink(event.link)
                PlayerAction.PlaybackSpeedClick -> showPlaybackSpeedDialog()
                is PlayerAction.PlaybackSpeedSelected -> handlePlaybackSpeedSelected(event.speed)
                is PlayerAction.PlayerControlClick -> handleControlAction(event.control)
                PlayerAction.PlaylistClick -> openPlaylist()
                PlayerAction.PremiumCtaClick -> openPaywallIfNotPremium()
                is PlayerAction.SeekBarUserTrackingEvent -> handleProgressChanged(event.event)
                PlayerAction.SleepTimerClick -> showSleepTimerDialog()
                is PlayerAction.SleepTimerChanged -> handleSleepTimerSelected(event.duration)
                is PlayerAction.AudioItemChanged -> playAudioItemAt(event.position)
                PlayerAction.ActionsMenuClick -> showDownloadDialog()
                PlayerAction.RatingClick -> showRateDialog()
            }
        }
    }

    /**
     * Only premium users reach the download logic; everyone else is sent to the paywall. The
     * button acts on the current item's stored download state, and a missing entry counts as Idle.
     * For example, Completed deletes the file, Downloading cancels it, and Failed starts the
     * download again.
     */
    private fun handleDownloadClick() {
        if (state().premiumUser) {
            val currentItem = state().playlist?.currentItem ?: return
            val requestTrack = DownloadRequest(currentItem.id, currentItem.storyId, currentItem.title)
            val currentState = state().downloadsState[requestTrack.id] ?: DownloadState.Idle
            when (currentState) {
                is DownloadState.Idle,
                is DownloadState.Paused,
                is DownloadState.Failed,
                is DownloadState.Cancelled -> downloadTrack(requestTrack)
                is DownloadState.Pending,
                is DownloadState.Downloading -> cancelDownload(requestTrack.id)
                is DownloadState.Completed -> deleteDownload(requestTrack.id)
                else -> Unit
            }
        } else {
            router.navigate(RouterCommand.OpenPaywall(PaywallArgs.Default()))
        }
    }

    private fun handleFavoritesClick() {
        val currentItem = state().playlist?.currentItem ?: return
        // Only Failure and Completed results show a message; any other result emitted by the
        // toggle flow is ignored.
        launchCollect(markContentAction.toggle(currentItem)) { result ->
            if (result is OperationState.Failure) {
                messageDisplayer.showError(result.error.message)
            } else if (result is OperationState.Completed) {
                messageDisplayer.show(result.result.message)
            }
        }
    }

    private fun handleBackClick() {
        router.navigate(RouterCommand.Back)
    }

    private fun openPlaylist() {
        router.navigate(RouterCommand.Forward(PlaylistScreen.create()))
    }

    /**
     * Premium users get no navigation from this call.
     */
    private fun openPaywallIfNotPremium() {
        if (!state().premiumUser) {
            router.navigate(RouterCommand.OpenPaywall(PaywallArgs.Default()))
        }
    }

    private fun showPlaybackSpeedDialog() {
        if (state().premiumUser) {
            // An empty speed list is replaced with a single selected 1.0 entry, so the dialog
            // never opens with nothing to choose.
            val currentSpeeds = state().playbackSpeeds.takeIf { it.isNotEmpty() } ?: listOf(Selectable(1.0, true))

            val dialog = playerDialogFactory.speeds(currentSpeeds)
            bottomDialog.show(dialog)
        } else {
            router.navigate(RouterCommand.OpenPaywall(PaywallArgs.Default()))
        }
    }

    private fun showSleepTimerDialog() {
        if (state().premiumUser) {
            // Builds one Selectable for each SleepTimerOption entry and marks only the option
            // equal to the current sleepTimerDuration.
            val options = SleepTimerOption.entries.map { Selectable(it, state().sleepTimerDuration == it) }
            val dialog = playerDialogFactory.createSleepTimerDialog(options)
            bottomDialog.show(dialog)
        } else {
            router.navigate(RouterCommand.OpenPaywall(PaywallArgs.Default()))
        }
    }

    /**
     * The state is not changed here. sleepTimerDuration is updated when the timer reports the
     * option through events(), which observeSleepTimer collects.
     */
    private fun handleSleepTimerSelected(option: SleepTimerOption) {
        bottomDialog.dismiss()
        playerSleepTimer.start(option)
    }

    /**
     * A null current item is passed through to the factory unchanged. Without an item or a stored
     * entry, the dialog is built with the Idle state.
     */
    private fun showDownloadDialog() {
        val currentItem = state().playlist?.currentItem
        val downloadState = currentItem?.let { state().downloadsState[it.id] }
        val dialog = playerDialogFactory.createDownloadDialog(currentItem, downloadState ?: DownloadState.Idle)
        bottomDialog.show(dialog)
    }

    private fun toggleTimeDisplay() {
        val currentDisplayMode = state().durationDisplayMode
        // Flips between the two modes, so two clicks return the display to TRACK_DURATION.
        val nextDisplayModeVal = when (currentDisplayMode) {
            ProgressMode.TRACK_DURATION -> ProgressMode.TIME_REMAINING
            ProgressMode.TIME_REMAINING -> ProgressMode.TRACK_DURATION
        }
        updateState { copy(durationDisplayMode = nextDisplayModeVal) }
    }

    private suspend fun handleDialogAction(action: PlayerDialogFactory.Action) {
        // The dismiss runs in a separate coroutine so the delegate handles the action without
        // waiting for the dialog to close. The delegate receives the state as it is at this call.
        viewModelScope.launch { bottomDialog.dismiss() }
        dialogActionsDelegate.handle(state(), action)
    }

    /**
     * A failed download is only logged. The user gets no message from this path, and progress
     * shows up through observeDownloadState.
     */
    private fun downloadTrack(item: DownloadRequest): Job = launch {
        val result = downloadTrackAction.download(item)
        if (result is TrackDownloader.DownloadResult.Error) {
            Timber.e(result.error, "")
        }
    }

    /**
     * Calls the same GlobalPlayer.deleteDownload as deleteDownload but discards its result, so
     * cancelling shows no message on success or failure.
     */
    private fun cancelDownload(id: String): Job = launch {
        globalPlayer.deleteDownload(id)
    }

    /**
     * Unlike cancelDownload, this reports the result: the icon-and-text message on success, or the
     * error's message on failure.
     */
    private fun deleteDownload(id: String): Job = launch {
        globalPlayer.deleteDownload(id).fold(
            onSuccess = { messageDisplayer.show(createDownloadDeletedMessage()) },
            onFailure = { messageDisplayer.showError(it.message) },
        )
    }

    // Icon plus text shown after a download has been removed
    private fun createDownloadDeletedMessage(): Message =
        listOf(Message.Icon(Images.deleteIcon), Message.Text(Strings.downloadDeleted)).joinToMessage()

    /**
     * The rating targets the story of the current item, not the track, and passes the item's
     * existing rating. Nothing happens when there is no current item.
     */
    private suspend fun showRateDialog() {
        val currentAudioItem = state().playlist?.currentItem ?: return
        val configuration = ShowRateDialogAction.Configuration(
            titleResId = Strings.rateStoryTitle,
            contentId = currentAudioItem.storyId,
            contentType = ContentType.STORY,
            currentRating = currentAudioItem.userRating,
        )
        showRateDialogAction.execute(configuration).onFailure {
            messageDisplayer.showError(it.message)
        }
    }

    /**
     * Email clicks come here and are opened as a deep link, while plain links go through openLink.
     */
    private fun openDeepLink(url: String) {
        val destination = externalDestinationCommandsFactory.deepLink(url)
        router.navigate(RouterCommand.OpenExternal(destination))
    }

    private fun openLink(url: String) {
        val destination = externalDestinationCommandsFactory.link(url)
        router.navigate(RouterCommand.OpenExternal(destination))
    }

    /**
     * Dragging clears the flag so ticks stop overwriting the progress. On release, the seek is
     * sent first and ticks are re-enabled after it. Other seek positions are ignored.
     */
    private suspend fun handleProgressChanged(event: SeekBar.SeekPosition) {
        if (event is SeekBar.SeekPosition.UserTrackingStared) {
            unmarkSeeking()
        } else if (event is SeekBar.SeekPosition.UserTrackingEnded) {
            globalPlayer.seekTo(event.position)
            markSeeking()
        }
    }

    /**
     * Every entry equal to newSpeed becomes selected and all others are cleared. For example,
     * picking 1.25 from the initial list moves the selection from the first 1.0 to 1.25. The speed
     * is applied to the player before it is saved to the account.
     */
    private suspend fun handlePlaybackSpeedSelected(newSpeed: Double) {
        bottomDialog.dismiss()
        val newState = state().playbackSpeeds.map { it.copy(selected = it.item == newSpeed) }
        updateState { copy(playbackSpeeds = newState) }
        globalPlayer.setPlaybackSpeed(newSpeed)
        accountInteractor.updatePlaybackSpeed(PlaybackSpeed(newSpeed))
    }

    private suspend fun handleControlAction(control: PlayerControls.ControlButton) {
        // BACKWARD, FORWARD and PLAY go through the delegate, NEXT and PREV go straight to
        // GlobalPlayer, and every other button is ignored.
        when (control) {
            PlayerControls.ControlButton.BACKWARD,
            PlayerControls.ControlButton.FORWARD,
            PlayerControls.ControlButton.PLAY,
            -> playerControlsDelegate.handleControlClick(control)
            PlayerControls.ControlButton.NEXT -> globalPlayer.next()
            PlayerControls.ControlButton.PREV -> globalPlayer.previous()
            else -> Unit
        }
    }

    /**
     * Does nothing without a playlist or when the chosen index is already the current one.
     * Otherwise it skips to that index and starts playback.
     */
    private suspend fun playAudioItemAt(index: Int) {
        val playlist = state().playlist ?: return
        if (index == playlist.currentIndex) return
        globalPlayer.skipTo(index)
        globalPlayer.play()
    }

    private fun markSeeking() {
        seeking.set(true)
    }

    private fun unmarkSeeking() {
        seeking.set(false)
    }

    /**
     * Ticks pass only while the seeking flag is true. Each passing tick reads the live position
     * and copies it into the current state.
     */
    private fun createStateFlow(): Flow<PlayerDomainEntity> {
        return globalPlayer.ticks()
            .filter { seeking.get() }
            .map { globalPlayer.getPosition() }
            .map { progress -> state().withProgress(progress) }
    }

    /**
     * Replaces position, buffered position and duration together. The ProgressUpdated branch of
     * toNewState copies only the first two and leaves the duration unchanged.
     */
    private fun PlayerDomainEntity.withProgress(progress: GlobalPlayer.PlaybackPosition) = copy(
        playbackProgress = playbackProgress.copy(
            currentPosition = progress.currentPosition,
            bufferedPosition = progress.bufferedPosition,
            duration = progress.duration,
        )
    )

    /**
     * Each player event becomes a full state through toNewState, which may also flip the seeking
     * flag.
     */
    private fun createPlayerFlow(): Flow<PlayerDomainEntity> = globalPlayer.playerEvents().map { event ->
        toNewState(event)
    }

    private fun createPlaylistFlow(): Flow<PlayerDomainEntity> {
        // A new playlist instance replaces the state's playlist only when it differs from the
        // previous emission.
        // With it come the player's position, duration and play state, so that a view model made
        // while audio plays shows it playing, with its ticks on.
        return globalPlayer.playlist().distinctUntilChanged().map {
            // The position is read as each new playlist arrives, so the state shows that
            // playlist's progress immediately, before any tick.
            val progress = globalPlayer.getPosition()
            toNewState(PlayerEvent.PlaybackStateChanged(globalPlayer.isPlaying())).copy(playlist = it).withProgress(progress)
        }
    }

    /**
     * Builds the next state from the current one. LoadingStateChanged with isLoading false returns
     * the state unchanged, so LOADING stays until the next PlaybackStateChanged. Events other than
     * the three handled types keep the state as it is; an ErrorStateChanged with a cause is only
     * logged.
     */
    private suspend fun toNewState(event: PlayerEvent): PlayerDomainEntity {
        return when (event) {
            is PlayerEvent.LoadingStateChanged -> {
                if (event.isLoading) state().copy(playbackState = PlayerControls.PlayState.LOADING) else state()
            }
            is PlayerEvent.PlaybackStateChanged -> {
                // Playing turns tick updates on and pausing turns them off. This runs before the
                // copy below, so the flag and the play state change together.
                if (event.isPlaying) {
                    markSeeking()
                } else {
                    unmarkSeeking()
                }
                state().copy(playbackState = if (event.isPlaying) PlayerControls.PlayState.PLAYING else PlayerControls.PlayState.PAUSED)
            }
            is PlayerEvent.ProgressUpdated -> {
                val progress = globalPlayer.progress()
                state().copy(
                    playbackProgress = state().playbackProgress.copy(
                        currentPosition = progress.currentPosition,
                        bufferedPosition = progress.bufferedPosition,
                    )
                )
            }
            else -> {
                if (event is PlayerEvent.ErrorStateChanged) {
                    event.error?.cause?.let { Timber.e(it, "") }
                }
                state()
            }
        }
    }

    private fun observePlayerSettings() {
        // mapNotNull skips any emission of the combined resources without data, so the collector
        // sees only a loaded speed together with loaded settings.
        val settingsFlow = combineResources(accountInteractor.observePlaybackSpeed(), settingsInteractor.observeSettings())
            .mapNotNull { it.data }
        launchCollect(settingsFlow) { (currentSpeed, settings) ->
            if (settings.speeds.size > 1) {
                updateState {
                    copy(playbackSpeeds = settings.speeds.map { Selectable(it, it == currentSpeed.value) })
                }
            }
            // Runs even when the list was not replaced, so the player always gets the selected
            // speed. If no entry matches the saved speed, nothing is selected and the player is
            // not changed.
            state().playbackSpeeds.firstOrNull { it.selected }?.item?.let { globalPlayer.setPlaybackSpeed(it) }
        }
    }

    private fun observeSleepTimer() {
        launchCollect(playerSleepTimer.events()) {
            updateState { copy(sleepTimerDuration = it) }
        }
    }

    /**
     * Copies each premium value, including the reloads triggered from setupPlaylistInfo, into the
     * state.
     */
    private fun observeUserIsPremium() {
        launchCollect(premiumState.flow) {
            updateState { copy(premiumUser = it) }
        }
    }

    private fun setupCachedPlaylist(): Job = launch {
        globalPlayer.loadCachedPlaylist()
    }

    /**
     * Collects each distinct playlist and looks up its story tracks, giving up after 1000 ms.
     * runCatching also catches the timeout, so any failure stores null instead of stopping the
     * collector.
     */
    private fun setupPlaylistInfo() {
        launchCollect(globalPlayer.playlist().distinctUntilChanged()) { playlist ->
            val tracks = runCatching {
                withTimeout(1000L) {
                    trackInteractor.getStoryTracks(playlist)
                }
            }
            updateState { copy(activeAudioItemTracks = tracks.getOrNull()) }
        }
        // debounce waits until the playlist has not changed for 1000 ms, so a burst of changes
        // causes only one premium reload.
        launchCollect(globalPlayer.playlist().distinctUntilChanged().debounce(1000L)) {
            premiumState.reload()
        }
    }

    private fun observeDownloadState() {
        // Each emission replaces the whole download map, keyed by item id as read in
        // handleDownloadClick.
        launchCollect(globalPlayer.observeDownloads()) { downloads ->
            updateState { copy(downloadsState = downloads) }
        }
    }

    private fun observeDialogActionEvents() {
        // Routes the delegate's menu events to the matching download or legal-info handler. Any
        // other event type is ignored here.
        launchCollect(dialogActionsDelegate.events()) { action ->
            if (action is PlayerDialogFactory.MenuEvent.DownloadStarted) {
                downloadTrack(action.request)
            } else if (action is PlayerDialogFactory.MenuEvent.DownloadCancelled) {
                cancelDownload(action.id)
            } else if (action is PlayerDialogFactory.MenuEvent.DownloadRemoved) {
                deleteDownload(action.id)
            } else if (action is PlayerDialogFactory.MenuEvent.ShowLegalInfo) {
                handleShowLegalInfo(action.contentId)
            }
        }
    }

    /**
     * Cancelling the previous collector means only the latest content's legal info drives the
     * dialog. Every new emission for that content shows the dialog again.
     */
    private fun handleShowLegalInfo(contentId: String) {
        pendingJob?.cancel()
        pendingJob = launchCollect(contentLegalInteractor.observeBundle(contentId)) { legalInfo ->
            bottomDialog.show(contentLegalMapper.map(legalInfo))
        }
    }

    /**
     * Returns stateValue from BaseViewModel, so each call reads the latest state rather than a
     * copy held here.
     */
    private fun state(): PlayerDomainEntity = stateValue

    /**
     * Every coroutine this class starts goes through tillClear from BaseViewModel.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit): Job = tillClear(block)
}
