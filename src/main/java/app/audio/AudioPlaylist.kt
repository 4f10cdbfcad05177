/*
 * Holds playlist items, the current index into them, and their filter.
 */
package app.audio

import app.story.model.StoryFilterRequest

data class AudioPlaylist(
    val items: Set<AudioItem>,
    val currentItemIndex: Int,
    val filter: StoryFilterRequest
) {
    /**
     * An index past the set's end gives null.
     */
    val currentItem: AudioItem? get() = items.elementAtOrNull(currentItemIndex)
}
