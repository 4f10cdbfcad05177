/*
 * Fetches the tracks for the story of the playlist's current item from the view model's user
 * content repository, suspending until they arrive.
 */
package app.fenrania.mobile.feature.player.ui.player

import kotlinx.coroutines.CoroutineScope
import app.audio.AudioPlaylist
import app.story.model.StoryTracks

internal class LoadStoryTracks(
    private val viewModel: PlayerViewModel,
    private val playlist: AudioPlaylist,
) : suspend (CoroutineScope) -> StoryTracks {

    override suspend fun invoke(scope: CoroutineScope): StoryTracks =
        viewModel.userContentRepository.loadStoryTracks(playlist.currentItem.storyId)
}
