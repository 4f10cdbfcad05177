/*
 * Turns player menu actions into side effects on the currently playing playlist item. Some actions
 * are emitted as commands on a flow for a collector elsewhere, others navigate through the router
 * directly, and marking and rating run injected actions that report back through the message
 * displayer. handleAction first dismisses every bottom dialog and then dispatches on the action.
 * Each handler reads the current item from the given DomainState and returns without effect when
 * there is no playlist or current item. Commands go out with tryEmit, so the non-suspending
 * handlers never wait on a collector.
 */
package player.delegates

import app.common.result.Result
import app.flow.FlowFactory
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction
import app.fenrania.mobile.feature.player.ui.player.PlayerContract
import app.fenrania.mobile.feature.reader.api.ReaderDestination
import app.fenrania.mobile.feature.report.api.ReportDestination
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.player.global.GlobalPlayer
import app.player.state.DomainState
import app.resources.R.string as ResourceIdsFour
import app.transition.Action
import app.transition.TransitionType
import content.kind.ContentType
import download.model.DownloadRequest
import download.model.DownloadState
import messages.MessageDisplayer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import content.rating.mark.MarkTrackAction
import display.showError
import display.showMessage
import factories.isListened
import app.fenrania.mobile.feature.player.ui.player.ClearBackStack
import app.fenrania.mobile.feature.player.ui.player.NavigateCommand
import app.fenrania.mobile.feature.player.ui.player.createShareScreen
import app.fenrania.mobile.feature.player.ui.player.id
import app.fenrania.mobile.feature.player.ui.player.invoke
import app.fenrania.mobile.feature.player.ui.player.mark
import app.fenrania.mobile.feature.player.ui.player.message

class DialogActionsDelegate(
    private val player: GlobalPlayer,
    private val bottomDialog: BottomDialog,
    private val router: Router,
    private val externalDestinationCommandsFactory: ExternalDestinationCommandsFactory,
    private val messageDisplayer: MessageDisplayer,
    private val showRateDialogAction: ShowRateDialogAction,
    private val markTrackAction: MarkTrackAction
) {
    /**
     * Private, writable source of commands. It is exposed only as the read-only commands flow, so
     * outside code can collect but cannot emit.
     */
    private val commandChannel = FlowFactory.create<PlayerContract.Command>()
    val commands: Flow<PlayerContract.Command>
        get() = commandChannel

    /**
     * Dialogs are dismissed before the dispatch, so they close even for actions that reach the
     * else branch and do nothing else.
     */
    suspend fun handleAction(state: DomainState, action: PlayerContract.Action) {
        bottomDialog.dismissAll()
        when (action) {
            PlayerContract.Action.INFORMATION -> handleInformation(state)
            PlayerContract.Action.RATE -> showRateDialog(state)
            PlayerContract.Action.READER_VERSION -> showReaderVersion(state)
            PlayerContract.Action.STORY_PAGE -> handleStoryPage(state)
            PlayerContract.Action.SHARE -> handleShare(state)
            PlayerContract.Action.REPORT_ISSUE -> handleReportIssue(state)
            PlayerContract.Action.DOWNLOAD -> handleDownload(state)
            PlayerContract.Action.MARK_AS_LISTENED -> handleMarkAsListened(state)
            else -> Unit
        }
    }

    /**
     * Chooses the download command from the current track's known download state.
     */
    private fun handleDownload(state: DomainState) {
        val track = state.playlist?.currentItem ?: return
        val request = DownloadRequest(
            trackId = track.id,
            storyId = track.storyId,
            title = track.title
        )
        // The state is looked up by the request's id. A track with no entry counts as Cancelled,
        // so a track never seen before starts downloading.
        val downloadState = state.downloadsState[request.id] ?: DownloadState.Cancelled
        // Cancelled, pending, downloading and paused all map to DownloadTrack, Completed maps to
        // DeleteDownload, and Failed maps to ShowDownloadError. Any other state returns without
        // emitting.
        val action = when (downloadState) {
            is DownloadState.Cancelled -> PlayerContract.Command.DownloadTrack(request)
            is DownloadState.Pending, is DownloadState.Downloading, is DownloadState.Paused -> PlayerContract.Command.DownloadTrack(request)
            is DownloadState.Completed -> PlayerContract.Command.DeleteDownload(request.id)
            is DownloadState.Failed -> PlayerContract.Command.ShowDownloadError(request.id)
            else -> return
        }
        commandChannel.tryEmit(action)
    }

    private fun handleInformation(state: DomainState) {
        // Only the story id is needed, so a current item without one is treated like no item.
        val storyId = state.playlist?.currentItem?.storyId ?: return
        commandChannel.tryEmit(PlayerContract.Command.ShowInformation(storyId))
    }

    private suspend fun handleMarkAsListened(state: DomainState) {
        val currentTrack = state.playlist?.currentItem ?: return
        // Flips the listened mark: an item already listened to is unmarked, and any other item is
        // marked.
        val markType = if (currentTrack.isListened) {
            MarkTrackAction.MarkType.UNMARK
        } else {
            MarkTrackAction.MarkType.MARK
        }

        // collectLatest suspends until the mark flow completes, so handleAction does not return
        // before then. Failures show the error's message, completed results show their message,
        // and any other result is ignored.
        markTrackAction.mark(currentTrack.storyId, markType).collectLatest { result ->
            when (result) {
                is Result.Failure -> messageDisplayer.showError(result.error.message)
                is Result.Completed -> messageDisplayer.showMessage(result.result.message)
                else -> Unit
            }
        }
    }

    /**
     * Opens the report screen for the current item's story through the premium navigation command.
     * The content type is always STORY.
     */
    private fun handleReportIssue(state: DomainState) {
        val currentTrack = state.playlist?.currentItem ?: return
        val destination = ReportDestination(
            configuration = ReportDestination.Configuration(
                reportedContentId = currentTrack.storyId,
                reportedContentType = ContentType.STORY
            )
        )
        router.navigate(Action.NavigateToPremiumCommand(destination))
    }

    private fun handleShare(state: DomainState) {
        val currentTrack = state.playlist?.currentItem ?: return
        // The share destination comes from the external destination factory, built from the
        // current track.
        val destination = externalDestinationCommandsFactory.createShareScreen(
            id = currentTrack.id,
            url = currentTrack.title
        )
        router.navigate(Action.NavigateCommand(destination))
    }

    private fun handleStoryPage(state: DomainState) {
        val storyId = state.playlist?.currentItem?.storyId ?: return
        // ClearBackStack is sent before the details navigation, so the router receives the two
        // commands in that order.
        router.navigate(Action.ClearBackStack)
        val existDestination = ContentDetailsDestination(
            configuration = ContentDetailsDestination.Configuration(
                id = storyId,
                type = ContentType.STORY
            )
        )
        // The details screen is opened with a transition that has no forward animation.
        router.navigate(
            Action.NavigateCommand(
                destination = existDestination,
                transitionType = TransitionType.NoForwardAnimationTransition.INSTANCE
            )
        )
    }

    /**
     * Opens the rating dialog for the current story, seeded with the track's existing user rating.
     * The current track must have a userRating for this call.
     */
    private suspend fun showRateDialog(state: DomainState) {
        val track = state.playlist?.currentItem ?: return
        showRateDialogAction.execute(
            configuration = ShowRateDialogAction.Configuration(
                titleResId = ResourceIdsFour.rateDialogTitle,
                currentRating = track.userRating!!,
                contentId = track.storyId,
                contentType = ContentType.STORY
            )
        ).onFailure {
            // Only a failed result is reported, by showing its message. Success needs no message
            // here.
            messageDisplayer.showError(it.message)
        }
    }

    private suspend fun showReaderVersion(state: DomainState) {
        val storyId = state.playlist?.currentItem?.storyId ?: return
        // Playback is paused before the reader opens for the same story, so audio does not keep
        // playing behind it.
        player.pause()
        val destination = ReaderDestination(
            configuration = ReaderDestination.Configuration(storyId, null)
        )
        router.navigate(Action.NavigateToPremiumCommand(destination))
    }
}
