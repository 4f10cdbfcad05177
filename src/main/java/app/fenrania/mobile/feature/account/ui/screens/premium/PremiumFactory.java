/*
 * Supplies PremiumPromoViewModel instances to Dagger from eight providers: a state mapper, a
 * router, a sign-in flow, a subscription repository, a subscription-options footer delegate, a
 * premium-status dialog factory, a bottom dialog and a user settings source. create and the
 * constructor only store them. Each get() resolves all eight once, in order, and passes them
 * through newInstance to the view model constructor, so each call yields a new view model and
 * nothing is cached here.
 */
package app.fenrania.mobile.feature.account.ui.screens.premium;

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

import account.domain.SubscriptionRepository;
import account.domain.UserSettingsSource;
import app.premium.ui.PremiumStatusDialogFactory;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.navigation.fragment.Router;
import session.SubscriptionOptionsFooterDelegate;
import app.prefs.SignInFlow;
import app.viewmodel.StateMapper;

public final class PremiumFactory implements Factory<PremiumPromoViewModel> {
  private final Provider<StateMapper<PremiumPromoContract.DomainState, PremiumPromoContract.UiState>> stateProvider;

  private final Provider<Router> dispatcherProvider;

  /**
   * Holds the SignInFlow. Here, as elsewhere in this class, field names such as billingProvider,
   * purchaseProvider, analyticsProvider and productsProvider do not match the types they hold, so
   * wire by type.
   */
  private final Provider<SignInFlow> billingProvider;

  private final Provider<SubscriptionRepository> repositoryProvider;

  private final Provider<SubscriptionOptionsFooterDelegate> purchaseProvider;

  private final Provider<PremiumStatusDialogFactory> analyticsProvider;

  private final Provider<BottomDialog> dialogProvider;

  private final Provider<UserSettingsSource> productsProvider;

  /**
   * The parameter order is shared by create, newInstance, get and the view model constructor, and
   * must change in all four together.
   */
  public PremiumFactory(Provider<StateMapper<PremiumPromoContract.DomainState, PremiumPromoContract.UiState>> stateProvider,
      Provider<Router> dispatcherProvider, Provider<SignInFlow> billingProvider,
      Provider<SubscriptionRepository> repositoryProvider,
      Provider<SubscriptionOptionsFooterDelegate> purchaseProvider,
      Provider<PremiumStatusDialogFactory> analyticsProvider,
      Provider<BottomDialog> dialogProvider,
      Provider<UserSettingsSource> productsProvider) {
    this.stateProvider = stateProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.billingProvider = billingProvider;
    this.repositoryProvider = repositoryProvider;
    this.purchaseProvider = purchaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.dialogProvider = dialogProvider;
    this.productsProvider = productsProvider;
  }

  public static PremiumFactory create(
      Provider<StateMapper<PremiumPromoContract.DomainState, PremiumPromoContract.UiState>> stateProvider,
      Provider<Router> dispatcherProvider, Provider<SignInFlow> billingProvider,
      Provider<SubscriptionRepository> repositoryProvider,
      Provider<SubscriptionOptionsFooterDelegate> purchaseProvider,
      Provider<PremiumStatusDialogFactory> analyticsProvider,
      Provider<BottomDialog> dialogProvider,
      Provider<UserSettingsSource> productsProvider) {
    return new PremiumFactory(stateProvider, dispatcherProvider, billingProvider, repositoryProvider, purchaseProvider, analyticsProvider, dialogProvider, productsProvider);
  }

  /**
   * Static construction from resolved objects; get() delegates here.
   */
  public static PremiumPromoViewModel newInstance(
      StateMapper<PremiumPromoContract.DomainState, PremiumPromoContract.UiState> stateProvider, Router dispatcherProvider,
      SignInFlow billingProvider, SubscriptionRepository repositoryProvider,
      SubscriptionOptionsFooterDelegate purchaseProvider, PremiumStatusDialogFactory analyticsProvider,
      BottomDialog dialogProvider, UserSettingsSource productsProvider) {
    return new PremiumPromoViewModel(stateProvider, dispatcherProvider, billingProvider, repositoryProvider, purchaseProvider, analyticsProvider, dialogProvider, productsProvider);
  }

  @Override
  public PremiumPromoViewModel get() {
    // Each provider is asked once, left to right. An exception from one stops the build before the
    // rest are called.
    return newInstance(stateProvider.get(), dispatcherProvider.get(), billingProvider.get(), repositoryProvider.get(), purchaseProvider.get(), analyticsProvider.get(), dialogProvider.get(), productsProvider.get());
  }
}
