/*
 * Passes each start intent to the player's media session so media button events reach it.
 */
package player.notification

import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.media.session.MediaButtonReceiver
import servicedelegate.ServiceDelegate
import kotlinx.coroutines.launch
import app.player.global.GlobalPlayer

internal class MediaSessionDelegate(
    private val globalPlayer: GlobalPlayer,
) : ServiceDelegate() {

    override val name: String = "MediaSessionDelegate"

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int, service: LifecycleService) {
        super.onStartCommand(intent, flags, startId, service)
        // The session is looked up in a coroutine. A null session is skipped, and any exception
        // from the lookup or from handleIntent is caught by runCatching and dropped.
        service.lifecycleScope.launch {
            runCatching {
                val mediaSession = globalPlayer.mediaSession()
                if (mediaSession != null) {
                    MediaButtonReceiver.handleIntent(mediaSession, intent)
                }
                mediaSession
            }
        }
    }
}
