package notificationbuilder

import android.content.Context
import androidx.core.app.NotificationCompat
import app.notification3.NotificationBuilderFactory

/** Starts every notification of the app on the given channel. */
class DefaultNotificationBuilder(private val context: Context) : NotificationBuilderFactory {
    override fun createNotification(channelId: String, idNumber: Int) = NotificationCompat.Builder(context, channelId)
}
