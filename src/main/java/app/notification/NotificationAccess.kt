/*
 * Exposes NotificationManagerCompat.from through a named companion, so callers reach it as
 * NotificationAccess.getNotificationManager(context) without an instance.
 */
package app.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

interface NotificationAccess {

    companion object DefaultNotificationAccess {
        fun getNotificationManager(context: Context): NotificationManagerCompat {
            return NotificationManagerCompat.from(context)
        }
    }
}
