/*
 * Returns a Dagger factory lambda that, on each get(), takes the PermissionsManager from its
 * provider and lets the module's unwrapManager turn it into an ActivityEventListener.
 */
package notificationsmodule;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.activity.ActivityEventListener;
import app.fragment.bridge.ManagerFactory;
import permissions.PermissionsManager;

/** The permission request as the screen's activity event listener. */
public final class ActivityEventListenerFactory {
    private ActivityEventListenerFactory() {
    }

    public static Factory<ActivityEventListener> create(ManagerFactory module, Provider<PermissionsManager> manager) {
        return () -> module.unwrapManager(manager.get());
    }
}
