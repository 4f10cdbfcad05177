package app.fenrania.mobile.feature.account.ui.screens.premium;

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

import account.domain.SubscriptionRepository;
import account.domain.UserSettingsSource;
import analytics.AnalyticsTracker;
import hj.a_2;
import li.d_2;
import app.navigation.fragment.Router;
import purchases.PurchaseManager;
import app.prefs.SignInFlow;
import app.viewmodel.StateMapper;

/**
 * Builds a PremiumPromoViewModel from eight providers. billingProvider supplies a SignInFlow and
 * productsProvider a UserSettingsSource; rely on the types, not the names.
 */
public final class PremiumFactory implements d_2<PremiumPromoViewModel> {
  private final a_2<StateMapper<PremiumPromoContract.DomainState, PremiumPromoContract.UiState>> stateProvider;

  private final a_2<Router> dispatcherProvider;

  private final a_2<SignInFlow> billingProvider;

  private final a_2<SubscriptionRepository> repositoryProvider;

  private final a_2<PurchaseManager> purchaseProvider;

  private final a_2<AnalyticsTracker> analyticsProvider;

  private final a_2<BottomDialog> dialogProvider;

  private final a_2<UserSettingsSource> productsProvider;

  /**
   * Stores the providers unchanged; resolution waits for get().
   */
  public PremiumFactory(a_2<StateMapper<PremiumPromoContract.DomainState, PremiumPromoContract.UiState>> stateProvider,
      a_2<Router> dispatcherProvider, a_2<SignInFlow> billingProvider,
      a_2<SubscriptionRepository> repositoryProvider,
      a_2<PurchaseManager> purchaseProvider,
      a_2<AnalyticsTracker> analyticsProvider,
      a_2<BottomDialog> dialogProvider,
      a_2<UserSettingsSource> productsProvider) {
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
      a_2<StateMapper<PremiumPromoContract.DomainState, PremiumPromoContract.UiState>> stateProvider,
      a_2<Router> dispatcherProvider, a_2<SignInFlow> billingProvider,
      a_2<SubscriptionRepository> repositoryProvider,
      a_2<PurchaseManager> purchaseProvider,
      a_2<AnalyticsTracker> analyticsProvider,
      a_2<BottomDialog> dialogProvider,
      a_2<UserSettingsSource> productsProvider) {
    return new PremiumFactory(stateProvider, dispatcherProvider, billingProvider, repositoryProvider, purchaseProvider, analyticsProvider, dialogProvider, productsProvider);
  }

  /**
   * Builds from resolved values; the order of the eight arguments has to match the
   * PremiumPromoViewModel constructor.
   */
  public static PremiumPromoViewModel newInstance(
      StateMapper<PremiumPromoContract.DomainState, PremiumPromoContract.UiState> stateProvider, Router dispatcherProvider,
      SignInFlow billingProvider, SubscriptionRepository repositoryProvider,
      PurchaseManager purchaseProvider, AnalyticsTracker analyticsProvider,
      BottomDialog dialogProvider, UserSettingsSource productsProvider) {
    return new PremiumPromoViewModel(stateProvider, dispatcherProvider, billingProvider, repositoryProvider, purchaseProvider, analyticsProvider, dialogProvider, productsProvider);
  }

  /**
   * Resolves every provider on each call and returns a new view model; a failing provider stops
   * construction before any object is returned.
   */
  @Override
  public PremiumPromoViewModel get() {
    return newInstance(stateProvider.get(), dispatcherProvider.get(), billingProvider.get(), repositoryProvider.get(), purchaseProvider.get(), analyticsProvider.get(), dialogProvider.get(), productsProvider.get());
  }
}
