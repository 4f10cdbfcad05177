/*
 * Extension functions, properties and small objects that let the player screen's fragment, view
 * model, dialog factory and delegates call shared components under the names they use. Most of
 * them forward arguments unchanged. Some drop or reorder arguments, such as `Box.invoke`, the text
 * row headers and the bottom dialog configuration. The last part turns view clicks, toolbar, seek
 * bar and adapter events, and dialog rows into `PlayerAction` values. `onEvent` then dispatches
 * those values, and null values are skipped.
 */
package app.fenrania.mobile.feature.player.ui.player

import account.domain.AccountSettingsRepository
import android.view.View
import app.banner.ui.PlayerTrackAdapter
import app.banner.ui.TrackSelection
import app.fenrania.mobile.feature.player.ui.DownloadButton
import app.fenrania.mobile.feature.player.ui.R
import app.fenrania.mobile.framework.uikit.components.views.PlayerControls
import app.fenrania.mobile.framework.uikit.components.views.Toolbar
import app.navigation.fragment.PlayerContainerHost
import app.player.state.SleepTimerOption
import app.player.state.UiState
import app.player.state.UiStatePayload
import app.player.state.PlayerStateDiffer
import app.text.ClickData
import factories.FeatureState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import app.audio.AudioItem
import app.audio.AudioPlaylist
import app.banner.ui.BoxRowDelegate
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.fenrania.mobile.framework.uikit.components.views.SeekBar
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.player.global.GlobalPlayer
import app.player.state.Selectable
import app.story.model.StoryTracks
import app.text.Clause
import callback.ScreenView
import content.interactor.UserContentRepository
import content.rating.mark.MarkTrackAction
import data.config.DataSourceSet
import display.MessageDisplayer
import download.model.DownloadRequest
import download.model.DownloadState
import image.Image
import itemsource.TrackDownloader
import player.delegates.DialogActionsDelegate
import player.progress.PlayerProgress
import rating.MarkContentAction
import spacing.Box
import spacing.BoxColor
import speed.PlaybackSpeed
import app.player.state.DomainState
import app.banner.ui.TrackSelection.Model as TextModel
import app.fenrania.mobile.feature.player.ui.player.PlayerDialogFactory.MenuEvent
import app.transition.Action
import app.transition.TransitionType
import app.navigation.fragment.Screen
import content.kind.ContentType
import app.fenrania.mobile.feature.report.api.ReportDestination
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination

// The call forms the player screen's files use for types declared under other names.

fun PlayerDialogFactory.speeds(speeds: List<Selectable<Double>>): BottomDialog.Configuration = createPlaybackSpeedDialog(speeds)

/**
 * For the given item and download state, this builds the player's menu dialog.
 */
fun PlayerDialogFactory.createDownloadDialog(audioItem: AudioItem?, downloadState: DownloadState): BottomDialog.Configuration =
    createPlayerMenuDialog(audioItem, downloadState)

/**
 * The text colour is passed through, and null keeps the clause's default.
 */
fun Clause.Companion.ResourceClause(resId: Int, textColor: BoxColor? = null) = Clause.TextLocalisedClause(resId, textColor)

/**
 * `wrapContent` is not passed on, and the tag becomes the dialog's screen name.
 */
fun BottomDialog.Companion.Configuration(id: String, items: List<adapter.ListItem>, wrapContent: Boolean = false, tag: String) =
    BottomDialog.Configuration(id = id, items = items, screenName = tag)

/**
 * Closes every open bottom dialog, not only the last one.
 */
fun BottomDialog.dismiss() = dismissAll()

/**
 * Reorders the paddings into Box's order: top, bottom, start, end. For example, (1, 2, 3, 4) for
 * start, end, top, bottom becomes Box(3, 4, 1, 2). `overrideBackground` is not passed on.
 */
operator fun Box.Companion.invoke(
    paddingStart: Int, paddingEnd: Int, paddingTop: Int, paddingBottom: Int, position: Box.BoxPosition, overrideBackground: Boolean,
) = Box(paddingTop, paddingBottom, paddingStart, paddingEnd, position = position)

fun Box.withMarginHorizontal(margin: Int) = setMarginHorizontal(margin)

fun AudioItem.isListened() = listened

/** The dialog rows as the player's dialog factory names them (BoxRowDelegate.Model). */
object PlayerDialogRows {
    /**
     * Passes null for the model's fourth argument, between the leading text and the leading icon.
     */
    fun BoxRowModel(
        listElementIdentifier: String, item: Any?, leadingText: Clause, leadingIcon: Image? = null,
        trailingIcon: Image? = null, isSelected: Boolean = false, box: Box = Box(),
    ) = BoxRowDelegate.Model(listElementIdentifier, item, leadingText, null, leadingIcon, trailingIcon, isSelected, box)
}

object PlayerDialogImages {
    fun ResourceImage(imageRes: Int, tint: BoxColor? = null) = Image.ResourceImage(imageRes, tint)
}

/** Dialog and list headers/footers as the player's files name them: centred text rows (TrackSelection.Model). */
object PlayerTextRows {
    /**
     * The header uses neither `icon` nor `alignment`; the text is always centred horizontally.
     */
    object Header {
        enum class Alignment { CENTER_HORIZONTAL }

        operator fun invoke(listElementIdentifier: String, title: Clause, icon: Int, alignment: Alignment, padding: Box) =
            TextModel(listElementIdentifier, text = title, gravity = TextModel.Gravity.CENTER_HORIZONTAL, box = padding)
    }

    object Footer {
        enum class Alignment { CENTER_HORIZONTAL }

        /**
         * The footer also always centres its text, but it keeps its text size.
         */
        operator fun invoke(id: String, text: Clause, alignment: Alignment, box: Box, textSize: Int) =
            TextModel(id, text = text, gravity = TextModel.Gravity.CENTER_HORIZONTAL, box = box, textSize = textSize)
    }
}

// The view model's collaborators under the names it calls them.

/** With the access check's popups: a user without premium gets the premium promo, as the player's download icon sends to the paywall. */
suspend fun TrackDownloader.download(request: DownloadRequest) = startTrackDownload(request, true, true)

/**
 * Builds the legal info dialog from the legal info's load state.
 */
fun FeatureState.map(info: data.LoadState<app.legal.ContentLegalInfo>) = buildDialog(info)

fun MarkContentAction.toggle(item: AudioItem) = doAction(item)


/**
 * A sleep timer option is started by attaching it to the screen view.
 */
fun ScreenView.start(option: app.player.state.SleepTimerOption) = attach(option)

fun ScreenView.events() = events

fun DataSourceSet.observeSettings() = settings

/**
 * Playback speed is read from the player settings and written through the account settings.
 */
fun AccountSettingsRepository.observePlaybackSpeed() = observeCurrentPlayerSettings()

suspend fun AccountSettingsRepository.updatePlaybackSpeed(speed: PlaybackSpeed) = updateAccountSettings(speed)

/**
 * Links open through the custom tab destination.
 */
fun ExternalDestinationCommandsFactory.link(url: String) = getCustomTabDestination(url)

/** The legal dialog's e-mail address opens a message to it. */
fun ExternalDestinationCommandsFactory.deepLink(email: String) = getComposeMessageCommand(email)

/**
 * The playback position is read from the global player, and its `position` field is the current
 * position.
 */
suspend fun GlobalPlayer.progress() = getPosition()

val GlobalPlayer.PlaybackPosition.currentPosition: Long get() = position

/** A duration that the player doesn't know yet (unset, 0) is not written: the one before stays. */
fun PlayerProgress.copy(currentPosition: Long, bufferedPosition: Long, duration: Long = this.duration) =
    copy(currentPosition, bufferedPosition, duration.takeIf { it > 0 } ?: this.duration)

/**
 * Index of the current playlist item.
 */
val AudioPlaylist.currentIndex: Int get() = currentItemIndex

/**
 * The seek bar's progress when the user lets go, widened to Long.
 */
val SeekBar.SeekPosition.UserTrackingEnded.position: Long get() = progress.toLong()

/**
 * Returns null when the playlist has no current item. Otherwise it returns the user's tracks for
 * that item's story.
 */
suspend fun UserContentRepository.getStoryTracks(playlist: AudioPlaylist): StoryTracks? {
    val storyId = playlist.currentItem?.storyId ?: return null
    return getUserItem(storyId)
}

/**
 * The delegate handles a dialog action against the player's current domain state.
 */
suspend fun DialogActionsDelegate.handle(state: DomainState, action: PlayerDialogFactory.Action) = handleAction(state, action)

fun DialogActionsDelegate.events() = commands

/**
 * Each menu event exposes its payload under the name the view model uses: the request, the track
 * id or the story id.
 */
val MenuEvent.DownloadStarted.request: DownloadRequest get() = track
val MenuEvent.DownloadRemoved.id: String get() = trackId
val MenuEvent.DownloadCancelled.id: String get() = trackId
val MenuEvent.ShowLegalInfo.contentId: String get() = storyId

// The dialog actions delegate's call forms.

fun MarkTrackAction.mark(storyId: String, type: MarkTrackAction.MarkType) = doAction(storyId, type)

/**
 * A mark result's message is its clause.
 */
val MarkTrackAction.MarkTrackState.message: Clause get() = clause

val DownloadRequest.id: String get() = trackId

/**
 * The share chooser gets the id and URL in that order.
 */
fun ExternalDestinationCommandsFactory.createShareScreen(id: String, url: String) = getShareChooserCommand(id, url)

/** The story page replaces every screen, with the player folded so that it shows. */
val Action.CommandFactory.ClearBackStack: Action get() = Action.Batch(listOf(Action.PopToDestination(null), Action.CollapsePlayer))

/**
 * Navigation uses the given transition.
 */
fun Action.CommandFactory.NavigateCommand(destination: Screen, transitionType: TransitionType) = Action.NavigateCommand(destination, transitionType)

/**
 * The report screen is configured with the reported content's id and type.
 */
operator fun ReportDestination.Configuration.Companion.invoke(reportedContentId: String, reportedContentType: ContentType) =
    ReportDestination.Configuration(reportedContentId, reportedContentType)

/**
 * The content page is configured with its id and kind.
 */
operator fun ContentDetailsDestination.Configuration.CREATOR.invoke(id: String, type: ContentType) = ContentDetailsDestination.Configuration(id, type)

/**
 * Builds an icon clause from a drawable resource.
 */
fun Clause.Companion.Icon(drawableRes: Int) = Clause.IconClause(drawableRes)

/**
 * Builds text from a string resource with its defaults.
 */
fun Clause.Companion.Text(resId: Int) = Clause.TextLocalisedClause(resId)

// PlayerFragment's call forms: each view's clicks as the PlayerAction the view model handles for it.

private val viewClickActions = mapOf(
    R.id.playlist to PlayerAction.PlaylistClick,
    R.id.speedContainer to PlayerAction.PlaybackSpeedClick,
    R.id.snooze to PlayerAction.SleepTimerClick,
    R.id.playerFavorite to PlayerAction.FavoritesClick,
    R.id.playerTimerEndText to PlayerAction.DurationTimerClick,
    R.id.download to PlayerAction.DownloadClick,
)

/**
 * Each click sends the action mapped to the view's id, or null for any other view. A view holds
 * one click listener, so a second collection replaces the first one's listener. When either
 * collection ends, `awaitClose` clears the listener.
 */
fun View.observeClicks(): Flow<PlayerAction?> = callbackFlow {
    setOnClickListener { trySend(viewClickActions[it.id]) }
    awaitClose { setOnClickListener(null) }
}

/**
 * The download button's id maps to `DownloadClick`.
 */
fun DownloadButton.clicks() = observeClicks()

/**
 * Every back click collapses the player.
 */
fun Toolbar.navigationClicks() = getBackClicks().map { PlayerAction.CollapseClick }

/** The toolbar's one item is the "more" menu. */
fun Toolbar.menuItemClicks() = observeDelegates().map { PlayerAction.ActionsMenuClick }

/**
 * Each seek bar event is wrapped as a user tracking action.
 */
fun SeekBar.seekChanges() = events.map { PlayerAction.SeekBarUserTrackingEvent(it) }

/**
 * The track list's rating clicks become `RatingClick`, and its premium clicks become
 * `PremiumCtaClick`.
 */
fun PlayerTrackAdapter.itemClicks() = ratingClicks.map { PlayerAction.RatingClick }

fun PlayerTrackAdapter.actionClicks() = premiumClicks.map { PlayerAction.PremiumCtaClick }

/**
 * Raw row clicks; `DownloadOptionSelected` turns them into actions.
 */
fun BoxRowDelegate.optionClicks() = clicks

/** The legal dialog's text links. */
fun TrackSelection.itemSelections() = linkClickFlow

/** The mini player's button plays or pauses, like the full player's. */
val PlayerAction.Companion.MiniPlayerPlayClicked: PlayerAction get() = PlayerAction.PlayerControlClick(PlayerControls.ControlButton.PLAY)

/** A row of one of the player's dialogs: a menu item, a speed, a sleep timer option or the legal sheet's link. */
fun PlayerAction.Companion.DownloadOptionSelected(row: BoxRowDelegate.Model): PlayerAction? = when (val item = row.parcel) {
    is PlayerDialogFactory.Action -> PlayerAction.DialogActionClick(item)
    is Double -> PlayerAction.PlaybackSpeedSelected(item)
    is SleepTimerOption -> PlayerAction.SleepTimerChanged(item)
    is FeatureState.ContentLegalLinkParcel -> PlayerAction.LinkClick(item.link)
    else -> null
}

/**
 * Only legal links and e-mail addresses become actions; any other parcel yields null.
 */
fun PlayerAction.Companion.TrackSelected(click: ClickData): PlayerAction? = when (val parcel = click.parcel) {
    is FeatureState.ContentLegalLinkParcel -> PlayerAction.LinkClick(parcel.link)
    is FeatureState.ContentLegalEmailParcel -> PlayerAction.EmailClick(parcel.email)
    else -> null
}

/** The view model keeps its state fresh from the player's own streams: a resumed screen asks nothing more of it. */
val PlayerAction.Companion.ScreenResumed: PlayerAction? get() = null

/**
 * A null action, such as one from `ScreenResumed` or from an unmapped view, is not dispatched.
 */
fun PlayerViewModel.onEvent(action: PlayerAction?) = action?.let(::dispatch)

/**
 * A control button press becomes a control click action.
 */
fun PlayerViewModel.onEvent(control: PlayerControls.ControlButton) = dispatch(PlayerAction.PlayerControlClick(control))

fun PlayerViewModel.getUiState() = uiState

/**
 * These read the state's favorite flag and the payload's change flags under the names the fragment
 * uses.
 */
val UiState.favorite: Boolean get() = isFavorite
val UiStatePayload.isFavoriteChangedFlag: Boolean get() = isFavoriteChanged
val UiStatePayload.isPremiumChangedFlag: Boolean get() = isPremiumChanged

/**
 * The host's current player state.
 */
fun PlayerContainerHost.screen() = playerState()

/**
 * Compares the previous UI state, null on the first render, with the new one.
 */
fun PlayerStateDiffer.diffState(oldState: UiState?, newState: UiState) = diff(oldState, newState)
