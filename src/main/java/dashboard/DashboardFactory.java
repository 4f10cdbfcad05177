package dashboard;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import li.Factory;

/**
 * Supplies FeatureFactory. Unlike most factories here, it passes the providers themselves rather
 * than resolved values.
 */
public final class DashboardFactory implements Factory<FeatureFactory> {
  private final hj.Provider<Router> accountProvider;

  private final hj.Provider<AppComponent> settingsProvider;

  private final hj.Provider<Analytics> clockProvider;

  private final hj.Provider<RateDialogComponent> storageProvider;

  private final hj.Provider<AppDependencies> networkProvider;

  private final hj.Provider<ProcessorProvider> sessionProvider;

  private final hj.Provider<AnalyticsSubcomponent> analyticsProvider;

  public DashboardFactory(hj.Provider<Router> accountProvider,
      hj.Provider<AppComponent> settingsProvider, hj.Provider<Analytics> clockProvider,
      hj.Provider<RateDialogComponent> storageProvider,
      hj.Provider<AppDependencies> networkProvider,
      hj.Provider<ProcessorProvider> sessionProvider,
      hj.Provider<AnalyticsSubcomponent> analyticsProvider) {
    this.accountProvider = accountProvider;
    this.settingsProvider = settingsProvider;
    this.clockProvider = clockProvider;
    this.storageProvider = storageProvider;
    this.networkProvider = networkProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static DashboardFactory create(hj.Provider<Router> accountProvider,
      hj.Provider<AppComponent> settingsProvider, hj.Provider<Analytics> clockProvider,
      hj.Provider<RateDialogComponent> storageProvider,
      hj.Provider<AppDependencies> networkProvider,
      hj.Provider<ProcessorProvider> sessionProvider,
      hj.Provider<AnalyticsSubcomponent> analyticsProvider) {
    return new DashboardFactory(accountProvider, settingsProvider, clockProvider, storageProvider,
        networkProvider, sessionProvider, analyticsProvider);
  }

  /**
   * Each get call creates a new FeatureFactory holding the same provider references, so no
   * dependency is resolved at this point.
   */
  public static FeatureFactory newInstance(hj.Provider<Router> accountProvider,
      hj.Provider<AppComponent> settingsProvider, hj.Provider<Analytics> clockProvider,
      hj.Provider<RateDialogComponent> storageProvider,
      hj.Provider<AppDependencies> networkProvider,
      hj.Provider<ProcessorProvider> sessionProvider,
      hj.Provider<AnalyticsSubcomponent> analyticsProvider) {
    return new FeatureFactory(accountProvider, settingsProvider, clockProvider, storageProvider,
        networkProvider, sessionProvider, analyticsProvider);
  }

  @Override
  public FeatureFactory get() {
    return newInstance(accountProvider, settingsProvider, clockProvider, storageProvider,
        networkProvider, sessionProvider, analyticsProvider);
  }
}
