/*
 * Declares a stream of the current item's play state.
 */
package itemsource

import app.player.event.LoadState
import app.story.model.StoryFilterRequest
import kotlinx.coroutines.flow.Flow

interface PlayStateObservable {

    data class AudioItemPlayState(
        val itemId: String,
        val playState: LoadState,
        val trackId: String,
        val filterRequest: StoryFilterRequest?,
    ) {
        /**
         * Gives false for a matching story that is loading or paused.
         */
        fun isPlayingStory(storyId: String): Boolean = itemId == storyId && playState == LoadState.PLAYING
    }

    fun observePlayState(): Flow<AudioItemPlayState?>
}
