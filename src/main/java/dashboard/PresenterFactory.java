package dashboard;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import li.Factory;
import li.Preconditions;

/**
 * Supplies a Presenter by resolving all seven providers and delegating to
 * FeatureModule.createFeature.
 */
public final class PresenterFactory implements Factory<Presenter> {
  private final hj.Provider<Router> accountProvider;

  private final hj.Provider<AppComponent> settingsProvider;

  private final hj.Provider<Analytics> clockProvider;

  private final hj.Provider<RateDialogComponent> storageProvider;

  private final hj.Provider<AppDependencies> networkProvider;

  private final hj.Provider<ProcessorProvider> sessionProvider;

  private final hj.Provider<AnalyticsSubcomponent> itemsProvider;

  public PresenterFactory(hj.Provider<Router> accountProvider,
      hj.Provider<AppComponent> settingsProvider, hj.Provider<Analytics> clockProvider,
      hj.Provider<RateDialogComponent> storageProvider,
      hj.Provider<AppDependencies> networkProvider,
      hj.Provider<ProcessorProvider> sessionProvider,
      hj.Provider<AnalyticsSubcomponent> itemsProvider) {
    this.accountProvider = accountProvider;
    this.settingsProvider = settingsProvider;
    this.clockProvider = clockProvider;
    this.storageProvider = storageProvider;
    this.networkProvider = networkProvider;
    this.sessionProvider = sessionProvider;
    this.itemsProvider = itemsProvider;
  }

  public static PresenterFactory create(hj.Provider<Router> accountProvider,
      hj.Provider<AppComponent> settingsProvider, hj.Provider<Analytics> clockProvider,
      hj.Provider<RateDialogComponent> storageProvider,
      hj.Provider<AppDependencies> networkProvider,
      hj.Provider<ProcessorProvider> sessionProvider,
      hj.Provider<AnalyticsSubcomponent> itemsProvider) {
    return new PresenterFactory(accountProvider, settingsProvider, clockProvider, storageProvider,
        networkProvider, sessionProvider, itemsProvider);
  }

  public static Presenter newInstance(Router account, AppComponent settings, Analytics clock,
      RateDialogComponent storage, AppDependencies network, ProcessorProvider session,
      AnalyticsSubcomponent items) {
    // The argument order must match FeatureModule.createFeature, and the result passes through
    // li.Preconditions.e.
    return Preconditions.e(FeatureModule.createFeature(account, settings, clock, storage, network,
        session, items));
  }

  @Override
  public Presenter get() {
    // Each get call resolves all seven providers again, in declaration order.
    return newInstance(accountProvider.get(), settingsProvider.get(), clockProvider.get(),
        storageProvider.get(), networkProvider.get(), sessionProvider.get(), itemsProvider.get());
  }
}
