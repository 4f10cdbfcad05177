/*
 * Supplies notification builders bound to the given context for a channel, each already set to the
 * platform download icon.
 */
package supplier.second

import android.content.Context
import androidx.core.app.NotificationCompat
import app.notification3.NotificationBuilderFactory

/** Builds the download notifications on the app's context. */
class DefaultNotificationBuilderFactory(private val context: Context) : NotificationBuilderFactory {
    /**
     * Returns an unbuilt builder, so callers set the remaining fields and call build() themselves.
     */
    override fun createNotification(channelId: String, idNumber: Int): NotificationCompat.Builder =
        NotificationCompat.Builder(context, channelId).setSmallIcon(android.R.drawable.stat_sys_download)
}
