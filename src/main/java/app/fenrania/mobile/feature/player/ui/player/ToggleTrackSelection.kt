/*
 * Rebuilds a playlist's items in their order, flipping the listened flag only on the item whose id
 * matches the current item's id.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.audio.AudioItem
import app.audio.AudioPlaylist

internal class ToggleTrackSelection(
    private val viewModel: PlayerViewModel,
) : suspend (AudioPlaylist) -> AudioPlaylist {

    // Flips the listened flag of the item that is currently playing.
    override suspend fun invoke(playlist: AudioPlaylist): AudioPlaylist {
        // Insertion order is kept, and equal items collapse into one.
        val items = LinkedHashSet<AudioItem>()
        for (item in playlist.items) {
            val id = item.id
            // This is null when nothing is current.
            val currentId = viewModel.playlistState.current()?.currentItem?.id
            if (id == currentId) {
                items.add(item.copy(isListened = !item.isListened))
            } else {
                items.add(item)
            }
        }
        return playlist.copy(items = items)
    }
}
