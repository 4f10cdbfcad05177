package app.navigation

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manages access to the ExoPlayer instance.
 * 
 * Encapsulates player lifecycle management and creates the player lazily
 * on first access.
 */
@UnstableApi
class PlayerAccessor(
    context: Context
) {
    private var player: ExoPlayer? = null
    private var playerInitializer: ((ExoPlayer) -> Unit)? = null
    
    /**
     * Lazy preparation defers preparing media sources until they are needed.
     */
    private val playerFactory: () -> ExoPlayer = {
        ExoPlayer.Builder(context)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .setHandleAudioBecomingNoisy(true)
            .setUseLazyPreparation(true)
            .build()
    }
    
    /**
     * Gets or creates the ExoPlayer instance.
     */
    private fun getOrCreatePlayer(): ExoPlayer {
        // The initializer runs before the player is stored, so it sees the new player before any
        // caller does.
        return player ?: playerFactory().also { newPlayer ->
            playerInitializer?.invoke(newPlayer)
            player = newPlayer
        }
    }
    
    /**
     * Releases the player instance and drops the reference to it.
     */
    suspend fun release() {
        withPlayer(ExoPlayer::release)
        // After this, the next access builds a fresh player and runs the initializer again.
        player = null
    }
    
    /**
     * Sets the initializer for the player.
     */
    fun setInitializer(initializer: (ExoPlayer) -> Unit) {
        // Only players created after this call run the initializer; a player that already exists
        // is left as it is.
        playerInitializer = initializer
    }

    fun whenPlayerReady(initializer: ExoPlayer.() -> Unit) = player?.initializer() ?: setInitializer(initializer)

    suspend fun awaitPlayer(): ExoPlayer = withPlayer { this }

    /**
     * Executes an action with the player on the main thread, the player's application thread.
     */
    suspend fun <T> withPlayer(block: suspend ExoPlayer.() -> T): T {
        return withContext(Dispatchers.Main.immediate) {
            block(getOrCreatePlayer())
        }
    }

    suspend fun <T> withPlayerResult(block: suspend ExoPlayer.() -> T): T? = withPlayer(block)
}
