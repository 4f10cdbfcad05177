/*
 * Pairs an audio item with a saved playback position.
 */
package app.audio

data class CachedProgress(
    val item: AudioItem,
    val position: Long
) {

}
