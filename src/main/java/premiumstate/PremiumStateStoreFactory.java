/*
 * Supplies a Dagger factory that builds a new PremiumScreenMapper on every get() from a
 * presentation style and an items builder.
 */
package premiumstate;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract;
import app.premium.ui.PremiumItemsBuilder;
import app.premium.ui.PremiumScreenMapper;

/** The paywall's state mapper for its presentation. */
public final class PremiumStateStoreFactory {
    private PremiumStateStoreFactory() {
    }

    public static Factory<PremiumScreenMapper> create(Provider<PremiumPromoContract.PresentationStyle> style, Provider<PremiumItemsBuilder> items) {
        // Both providers are resolved inside the lambda, so their values are fetched on each
        // get(), with style first, as the constructor takes them.
        return () -> new PremiumScreenMapper(style.get(), items.get());
    }
}
