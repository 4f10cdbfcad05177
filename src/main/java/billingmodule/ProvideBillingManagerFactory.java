/*
 * Returns a Factory that, on each get, asks the given module to create a SignInFlow from the
 * provided SignInFlowFactory and the current FragmentActivity. The module itself is held directly,
 * not through a provider.
 */
package billingmodule;

import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.fragment.app.FragmentActivity;
import app.prefs.SignInFlow;
import factories2.FilterViewModelFactories;

/** The purchase flow bound to the paywall's activity. */
public final class ProvideBillingManagerFactory {
    private ProvideBillingManagerFactory() {
    }

    public static Factory<SignInFlow> create(FilterViewModelFactories module, Provider<SignInFlow.SignInFlowFactory> factory,
            Provider<FragmentActivity> activity) {
        return () -> module.create(factory.get(), activity.get());
    }
}
