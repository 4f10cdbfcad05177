/*
 * Returns a Dagger factory lambda that, on each get(), reads the fragment from its provider and
 * asks the module's fromFragment for the PermissionsManager bound to it.
 */
package notificationsmodule;

import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.fragment.app.Fragment;
import app.fragment.bridge.ManagerFactory;
import permissions.PermissionsManager;

/** The notification permission request bound to the screen's fragment. */
public final class PermissionsManagerFactory {
    private PermissionsManagerFactory() {
    }

    public static Factory<PermissionsManager> create(ManagerFactory module, Provider<Fragment> fragment) {
        return () -> module.fromFragment(fragment.get());
    }
}
