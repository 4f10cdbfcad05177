/*
 * Supplies FeatureFactory objects that receive the seven dependency providers themselves rather
 * than values read from them. get never calls any provider, so no dependency is resolved when this
 * factory runs. Every get call returns a new FeatureFactory sharing the same seven provider
 * objects, and create and the constructor are interchangeable ways to capture them.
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

public final class DashboardFactory implements Factory<FeatureFactory> {
  /**
   * The seven providers are kept in the order newInstance and the FeatureFactory constructor
   * expect: Router, AppComponent, Analytics, RateDialogComponent, AppDependencies,
   * ProcessorProvider, AnalyticsSubcomponent.
   */
  private final javax.inject.Provider<Router> accountProvider;

  private final javax.inject.Provider<AppComponent> settingsProvider;

  private final javax.inject.Provider<Analytics> clockProvider;

  private final javax.inject.Provider<RateDialogComponent> storageProvider;

  private final javax.inject.Provider<AppDependencies> networkProvider;

  private final javax.inject.Provider<ProcessorProvider> sessionProvider;

  private final javax.inject.Provider<AnalyticsSubcomponent> analyticsProvider;

  public DashboardFactory(javax.inject.Provider<Router> accountProvider,
      javax.inject.Provider<AppComponent> settingsProvider, javax.inject.Provider<Analytics> clockProvider,
      javax.inject.Provider<RateDialogComponent> storageProvider,
      javax.inject.Provider<AppDependencies> networkProvider,
      javax.inject.Provider<ProcessorProvider> sessionProvider,
      javax.inject.Provider<AnalyticsSubcomponent> analyticsProvider) {
    this.accountProvider = accountProvider;
    this.settingsProvider = settingsProvider;
    this.clockProvider = clockProvider;
    this.storageProvider = storageProvider;
    this.networkProvider = networkProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static DashboardFactory create(javax.inject.Provider<Router> accountProvider,
      javax.inject.Provider<AppComponent> settingsProvider, javax.inject.Provider<Analytics> clockProvider,
      javax.inject.Provider<RateDialogComponent> storageProvider,
      javax.inject.Provider<AppDependencies> networkProvider,
      javax.inject.Provider<ProcessorProvider> sessionProvider,
      javax.inject.Provider<AnalyticsSubcomponent> analyticsProvider) {
    return new DashboardFactory(accountProvider, settingsProvider, clockProvider, storageProvider,
        networkProvider, sessionProvider, analyticsProvider);
  }

  /**
   * This static variant takes providers, not instances, unlike the other factories here; callers
   * holding plain values must wrap them first, for example with InstanceFactory as the dashboard
   * component does.
   */
  public static FeatureFactory newInstance(javax.inject.Provider<Router> accountProvider,
      javax.inject.Provider<AppComponent> settingsProvider, javax.inject.Provider<Analytics> clockProvider,
      javax.inject.Provider<RateDialogComponent> storageProvider,
      javax.inject.Provider<AppDependencies> networkProvider,
      javax.inject.Provider<ProcessorProvider> sessionProvider,
      javax.inject.Provider<AnalyticsSubcomponent> analyticsProvider) {
    return new FeatureFactory(accountProvider, settingsProvider, clockProvider, storageProvider,
        networkProvider, sessionProvider, analyticsProvider);
  }

  @Override
  public FeatureFactory get() {
    // Passes the same provider references on each call, so two FeatureFactory objects from one
    // factory draw on identical sources.
    return newInstance(accountProvider, settingsProvider, clockProvider, storageProvider,
        networkProvider, sessionProvider, analyticsProvider);
  }
}
