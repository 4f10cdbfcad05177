/*
 * Supplies Presenter objects by resolving seven dependency providers and handing the values to
 * FeatureModule.createFeature. Unlike DashboardFactory, which passes providers on untouched, get
 * reads every provider at call time, so each call uses whatever values they return then. A null
 * result from createFeature becomes a NullPointerException rather than being returned.
 */
package dashboard;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterFactory implements Factory<Presenter> {
  private final javax.inject.Provider<Router> accountProvider;

  private final javax.inject.Provider<AppComponent> settingsProvider;

  private final javax.inject.Provider<Analytics> clockProvider;

  private final javax.inject.Provider<RateDialogComponent> storageProvider;

  private final javax.inject.Provider<AppDependencies> networkProvider;

  private final javax.inject.Provider<ProcessorProvider> sessionProvider;

  /**
   * itemsProvider supplies the AnalyticsSubcomponent, passed last to createFeature.
   */
  private final javax.inject.Provider<AnalyticsSubcomponent> itemsProvider;

  public PresenterFactory(javax.inject.Provider<Router> accountProvider,
      javax.inject.Provider<AppComponent> settingsProvider, javax.inject.Provider<Analytics> clockProvider,
      javax.inject.Provider<RateDialogComponent> storageProvider,
      javax.inject.Provider<AppDependencies> networkProvider,
      javax.inject.Provider<ProcessorProvider> sessionProvider,
      javax.inject.Provider<AnalyticsSubcomponent> itemsProvider) {
    this.accountProvider = accountProvider;
    this.settingsProvider = settingsProvider;
    this.clockProvider = clockProvider;
    this.storageProvider = storageProvider;
    this.networkProvider = networkProvider;
    this.sessionProvider = sessionProvider;
    this.itemsProvider = itemsProvider;
  }

  public static PresenterFactory create(javax.inject.Provider<Router> accountProvider,
      javax.inject.Provider<AppComponent> settingsProvider, javax.inject.Provider<Analytics> clockProvider,
      javax.inject.Provider<RateDialogComponent> storageProvider,
      javax.inject.Provider<AppDependencies> networkProvider,
      javax.inject.Provider<ProcessorProvider> sessionProvider,
      javax.inject.Provider<AnalyticsSubcomponent> itemsProvider) {
    return new PresenterFactory(accountProvider, settingsProvider, clockProvider, storageProvider,
        networkProvider, sessionProvider, itemsProvider);
  }

  /**
   * Static path for callers that already hold the seven values; it calls createFeature directly,
   * so no provider is read.
   */
  public static Presenter newInstance(Router account, AppComponent settings, Analytics clock,
      RateDialogComponent storage, AppDependencies network, ProcessorProvider session,
      AnalyticsSubcomponent items) {
    return Preconditions.checkNotNullFromProvides(FeatureModule.createFeature(account, settings, clock, storage, network,
        session, items));
  }

  @Override
  public Presenter get() {
    // Providers are read left to right, so any side effects of their get calls happen in field
    // declaration order, with itemsProvider last.
    return newInstance(accountProvider.get(), settingsProvider.get(), clockProvider.get(),
        storageProvider.get(), networkProvider.get(), sessionProvider.get(), itemsProvider.get());
  }
}
