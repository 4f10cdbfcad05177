package notificationsmodule;

import app.fragment.bridge.ManagerFactory;

/** The notification settings screen's module: the permission request bound to its fragment. */
public class NotificationsModule extends ManagerFactory {
}
