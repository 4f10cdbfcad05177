/*
 * Exposes the PushNotificationsInteractor through getStore.
 */
package app.component;

import notifications.PushNotificationsInteractor;

public interface Services {
  PushNotificationsInteractor getStore();
}
