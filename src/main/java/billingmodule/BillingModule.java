package billingmodule;

import factories2.FilterViewModelFactories;

/** The paywall's billing module: makes the purchase flow for the paywall's activity. */
public class BillingModule extends FilterViewModelFactories {
}
