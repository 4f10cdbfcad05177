/*
 * Toggles the listened flag on a story's audio and on its background audio, each on its own, as an
 * update handed to the story repository.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.story.model.Story

internal object FlipPlayableFlags : (Story) -> Story {

    override fun invoke(original: Story): Story {
        val audio = original.audio
        // A missing track stays null; otherwise true becomes false and false becomes true.
        val flippedAudio = if (audio != null) audio.copy(isListened = !audio.isListened) else null
        val backgroundAudio = original.backgroundAudio
        return original.copy(
            audio = flippedAudio,
            backgroundAudio = if (backgroundAudio != null) {
                backgroundAudio.copy(isListened = !backgroundAudio.isListened)
            } else {
                null
            },
        )
    }
}
