/*
 * Dagger factory for SearchFeatureProvider. The six handles come in through the constructor or
 * create, are stored in fields, and on each get() are forwarded by createInstance to a new
 * SearchFeatureProvider. RateDialogComponents builds one of these over InstanceFactory handles and
 * wraps it in DoubleCheck, so inside that component only one SearchFeatureProvider is ever built.
 */
package app.rating;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import javax.inject.Provider;
import dagger.internal.Factory;
import network2.Downloader2;

/**
 * Factory for SearchFeatureProvider that passes the provider handles themselves, not resolved values, so
 * the presenter decides when each dependency is fetched.
 */
public final class RateDialogComponentProvider implements Factory<SearchFeatureProvider> {
  private final Provider<Router> routerProvider;

  private final Provider<AppComponent> appComponentProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Downloader2> downloaderProvider;

  private final Provider<AppDependencies> appDependenciesProvider;

  private final Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider;

  public RateDialogComponentProvider(Provider<Router> routerProvider, Provider<AppComponent> appComponentProvider,
      Provider<Analytics> analyticsProvider, Provider<Downloader2> downloaderProvider,
      Provider<AppDependencies> appDependenciesProvider,
      Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    this.routerProvider=routerProvider;
    this.appComponentProvider=appComponentProvider;
    this.analyticsProvider=analyticsProvider;
    this.downloaderProvider=downloaderProvider;
    this.appDependenciesProvider=appDependenciesProvider;
    this.analyticsSubcomponentProvider=analyticsSubcomponentProvider;
  }

  @Override
  public SearchFeatureProvider get() {
    // No handle's get() runs here. Any cost or failure of resolving a dependency is deferred to
    // the point where SearchFeatureProvider uses the handle.
    return createInstance(routerProvider, appComponentProvider, analyticsProvider, downloaderProvider,
        appDependenciesProvider, analyticsSubcomponentProvider);
  }

  /**
   * Only stores the handles. Nothing is resolved until a SearchFeatureProvider built by get() asks
   * for a value.
   */
  public static RateDialogComponentProvider create(Provider<Router> routerProvider,
      Provider<AppComponent> appComponentProvider, Provider<Analytics> analyticsProvider,
      Provider<Downloader2> downloaderProvider, Provider<AppDependencies> appDependenciesProvider,
      Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    return new RateDialogComponentProvider(routerProvider, appComponentProvider, analyticsProvider,
        downloaderProvider, appDependenciesProvider, analyticsSubcomponentProvider);
  }

  public static SearchFeatureProvider createInstance(Provider<Router> routerProvider,
      Provider<AppComponent> appComponentProvider, Provider<Analytics> analyticsProvider,
      Provider<Downloader2> downloaderProvider, Provider<AppDependencies> appDependenciesProvider,
      Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    // A new object is returned on every call. The handles are passed in a fixed order (router, app
    // component, analytics, downloader, app dependencies, analytics subcomponent) that must match
    // SearchFeatureProvider's constructor.
    return new SearchFeatureProvider(routerProvider, appComponentProvider, analyticsProvider,
        downloaderProvider, appDependenciesProvider, analyticsSubcomponentProvider);
  }
}
