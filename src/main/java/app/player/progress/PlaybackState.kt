/*
 * Playback state with two cases: Initial, which carries no data, and Media, which holds the track
 * details, which controls are available, and the position and duration.
 */
package app.player.progress

import android.graphics.drawable.Drawable

sealed class PlaybackState {
    data object Initial : PlaybackState()
    data class Media(
        val title: String,
        val author: String,
        val image: Drawable?,
        val isPlaying: Boolean,
        val hasNext: Boolean,
        val hasPrevious: Boolean,
        val favorite: Boolean,
        val currentPosition: Long,
        val duration: Long,
    ) : PlaybackState()
}
