/*
 * Closed set of events the player can emit for playback, loading, error, progress and current-item
 * changes, so a `when` over them can be exhaustive.
 */
package app.player.event

import app.audio.AudioItem

sealed class PlayerEvent {
    data object PlaybackEnded : PlayerEvent()

    data class PlaybackStateChanged(val isPlaying: Boolean) : PlayerEvent()

    /**
     * The error is nullable, so this event can also report a state with no error.
     */
    data class ErrorStateChanged(val error: PlayerError?) : PlayerEvent()

    data object PlaybackStopped : PlayerEvent()

    data class LoadingStateChanged(val isLoading: Boolean) : PlayerEvent()

    /**
     * Carries no values, so handlers must read the current progress from elsewhere.
     */
    data object ProgressUpdated : PlayerEvent()

    data class CurrentAudioItemChanged(val audioItem: AudioItem) : PlayerEvent()
}
