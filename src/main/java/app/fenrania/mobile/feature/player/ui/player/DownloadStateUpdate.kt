/*
 * A state reducer that writes a story-tracks load result into the player state, storing the tracks
 * when the load succeeded.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.player.state.DomainState
import app.player.state.copy
import app.story.model.StoryTracks

internal class DownloadStateUpdate(
    private val storyTracks: Result<StoryTracks>,
) : (DomainState) -> DomainState {

    // A failed load clears the tracks.
    override fun invoke(state: DomainState): DomainState =
        state.copy(storyTracks = storyTracks.getOrNull())
}
