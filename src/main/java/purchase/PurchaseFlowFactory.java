/*
 * Hands the SubscriptionOptionsFooterDelegate binding to ReportFactory.create, passing the four
 * providers straight through.
 */
package purchase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.prefs.SignInFlow;
import data.config.DataSourceSet;
import session.ReportFactory;
import session.SubscriptionOptionsFooterDelegate;

/** The paywall's purchase flow (subscription options footer). */
public final class PurchaseFlowFactory {
    private PurchaseFlowFactory() {
    }

    public static Factory<SubscriptionOptionsFooterDelegate> create(Provider<DataSourceSet> config, Provider<Router> router,
            Provider<ExternalDestinationCommandsFactory> destinations, Provider<SignInFlow> purchases) {
        // The providers go in unresolved and in the order received; this class adds no resolution
        // or caching of its own.
        return ReportFactory.create(config, router, destinations, purchases);
    }
}
