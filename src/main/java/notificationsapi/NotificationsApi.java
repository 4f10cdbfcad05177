package notificationsapi;

import app.notification2.NotificationChecker;

/** The device state as the account component reads it: whether notifications are allowed. */
public interface NotificationsApi {
    NotificationChecker notificationSettingsRepository();
}
