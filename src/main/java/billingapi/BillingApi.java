package billingapi;

import app.prefs.KeyValueStore;
import app.prefs.SignInFlow;

/** Billing as the account component reads it: the billing key store and the purchase flow factory. */
public interface BillingApi {
    KeyValueStore billingRepository();

    SignInFlow.SignInFlowFactory billingManagerFactory();
}
