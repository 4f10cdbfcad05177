/*
 * Supplies a Dagger factory whose every get() constructs a new PremiumStatusDialogFactory with no
 * arguments.
 */
package premiumstate;

import dagger.internal.Factory;
import app.premium.ui.PremiumStatusDialogFactory;

/** The paywall's purchase result dialogs. */
public final class PremiumProductsFactory {
    /**
     * Never instantiated; only the static create() is used.
     */
    private PremiumProductsFactory() {
    }

    public static Factory<PremiumStatusDialogFactory> create() {
        return PremiumStatusDialogFactory::new;
    }
}
