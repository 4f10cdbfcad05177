/*
 * Seeks an ExoPlayer to a fixed position, wrapped as a suspending function object.
 */
package app.navigation

import androidx.media3.exoplayer.ExoPlayer

private class SeekToPositionCoroutine(
    private val position: Long
) : suspend (ExoPlayer) -> Unit {
    override suspend fun invoke(player: ExoPlayer) {
        player.seekTo(position)
    }
}
