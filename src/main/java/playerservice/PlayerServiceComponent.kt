package playerservice

import app.player.progress.NotificationMapper
import serviceapi.ServiceApi
import servicedelegate.ServiceDelegate

/** The playback service's graph: its delegates and the notification mapper. */
interface PlayerServiceComponent : ServiceApi {
    override fun delegates(): Set<ServiceDelegate>
    fun notificationMapper(): NotificationMapper

    interface Builder {
        fun build(): PlayerServiceComponent
    }
}
