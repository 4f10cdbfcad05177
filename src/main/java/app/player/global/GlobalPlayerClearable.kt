package app.player.global

import app.cache.CacheLayer
import app.preferences.PreferenceStore2

/** On sign-out: stops the player and forgets its saved playlist and progress. */
class GlobalPlayerClearable(private val player: GlobalPlayer, private val playerStorage: PreferenceStore2) : CacheLayer {
    override suspend fun clearCache() {
        player.stop()
        playerStorage.clearCache()
    }
}
