/*
 * Supplies a Dagger factory whose every get() constructs a new PremiumItemsBuilder with no
 * arguments.
 */
package premiumstate;

import dagger.internal.Factory;
import app.premium.ui.PremiumItemsBuilder;

/** The paywall's subscription option rows. */
public final class PremiumDispatcherFactory {
    /**
     * Never instantiated; only the static create() is used.
     */
    private PremiumDispatcherFactory() {
    }

    public static Factory<PremiumItemsBuilder> create() {
        return PremiumItemsBuilder::new;
    }
}
