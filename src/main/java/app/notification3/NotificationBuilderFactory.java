/*
 * Contract for building a notification builder from a channel id and a numeric id.
 */
package app.notification3;

import androidx.core.app.NotificationCompat;

public interface NotificationBuilderFactory {
  NotificationCompat.Builder createNotification(String channelId, int idNumber);
}
