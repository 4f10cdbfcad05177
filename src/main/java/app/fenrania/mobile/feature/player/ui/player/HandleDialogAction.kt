/*
 * Carries out a menu action picked in the player dialog. Only marking as listened does anything:
 * it flips the current story's flags in the repository, then flips the current playlist item to
 * match.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.fenrania.mobile.feature.player.ui.player.AdvancedSettingsStateMapper.MenuAction
import kotlinx.coroutines.CoroutineScope

internal class HandleDialogAction(
    private val action: MenuAction,
    private val viewModel: PlayerViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (action) {
            MenuAction.MARK_AS_LISTENED -> {
                // With no current item, neither the repository nor the playlist is touched.
                val storyId = viewModel.playlistState.current()?.currentItem?.storyId ?: return
                viewModel.storyRepository.updateStory(storyId, FlipPlayableFlags)
            }
            else -> return
        }
        viewModel.audioPlayer.updatePlaylist(ToggleTrackSelection(viewModel))
    }
}
