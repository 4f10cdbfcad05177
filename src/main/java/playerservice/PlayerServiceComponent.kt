package playerservice

import app.player.progress.NotificationMapper
import servicedelegate.ServiceDelegate

/** The playback service's graph: its delegates and the notification mapper. */
interface PlayerServiceComponent {
    fun delegates(): Set<ServiceDelegate>
    fun notificationMapper(): NotificationMapper

    interface Builder {
        fun build(): PlayerServiceComponent
    }
}
