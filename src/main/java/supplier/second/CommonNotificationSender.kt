/*
 * Turns a Firebase push message into a system notification on a single channel. On Android O and
 * later the channel is registered on every call. The launch intent is given the message's data map
 * as extras and wrapped in a PendingIntent for taps. The notification is posted only while the
 * user has notifications enabled for the app.
 */
package supplier.second

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage

/**
 * Shows a push message as a notification; a tap opens the app with the message data as extras.
 */
class CommonNotificationSender {
    fun sendNotificationFrom(context: Context, message: RemoteMessage) {
        val manager = NotificationManagerCompat.from(context)
        // Notification channels exist only from API 26. Registering an existing channel id again
        // does not create a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT))
        }
        // This is null when the package has no launch activity, in which case the notification
        // gets no tap action.
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
            message.data.forEach { (key, value) -> putExtra(key, value) }
        }
        // The title and text prefer the notification payload and fall back to the data keys
        // "title" and "body". An app icon id of 0 falls back to a platform icon.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setContentTitle(message.notification?.title ?: message.data["title"])
            .setContentText(message.notification?.body ?: message.data["body"])
            .setAutoCancel(true)
            .setContentIntent(open?.let { PendingIntent.getActivity(context, message.hashCode(), it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT) })
            .build()
        // The message's hashCode serves as the notification id here and as the PendingIntent
        // request code above.
        if (manager.areNotificationsEnabled()) manager.notify(message.hashCode(), notification)
    }

    private companion object {
        const val CHANNEL_ID = "push"
    }
}
