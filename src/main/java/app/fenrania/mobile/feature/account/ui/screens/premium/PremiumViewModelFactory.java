/*
 * Exposes the dagger factory for the paywall view model. create passes its eight providers
 * unchanged, in the same order, to PremiumFactory.create and returns that factory. No provider is
 * read here; what each get() builds depends on PremiumFactory.
 */
package app.fenrania.mobile.feature.account.ui.screens.premium;

import dagger.internal.Factory;
import javax.inject.Provider;
import account.domain.SubscriptionRepository;
import account.domain.UserSettingsSource;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;
import app.navigation.fragment.Router;
import app.prefs.SignInFlow;
import app.premium.ui.PremiumStatusDialogFactory;
import app.viewmodel.StateMapper;
import session.SubscriptionOptionsFooterDelegate;

/** The paywall's view model factory. */
public final class PremiumViewModelFactory {
    private PremiumViewModelFactory() {
    }

    /**
     * PremiumFactory.create receives the providers by position: mapper, router, purchases,
     * subscriptions, footer, dialogs, bottomDialog, settings.
     */
    public static Factory<PremiumPromoViewModel> create(Provider<StateMapper<PremiumPromoContract.DomainState, PremiumPromoContract.UiState>> mapper,
            Provider<Router> router, Provider<SignInFlow> purchases, Provider<SubscriptionRepository> subscriptions,
            Provider<SubscriptionOptionsFooterDelegate> footer, Provider<PremiumStatusDialogFactory> dialogs,
            Provider<BottomDialog> bottomDialog, Provider<UserSettingsSource> settings) {
        return PremiumFactory.create(mapper, router, purchases, subscriptions, footer, dialogs, bottomDialog, settings);
    }
}
