package app.rating;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import hj.a_2;
import li.d_2;
import li.g;
import network2.Downloader2;

/**
 * Builds the ComponentProvider from six dependencies, all resolved eagerly at the moment get() is
 * called.
 */
public final class ComponentProviderImpl implements d_2<ComponentProvider> {
  private final a_2<Router> routerProvider;

  private final a_2<AppComponent> appComponentProvider;

  private final a_2<Analytics> analyticsProvider;

  private final a_2<Downloader2> downloaderProvider;

  private final a_2<AppDependencies> appDependenciesProvider;

  private final a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider;

  public ComponentProviderImpl(a_2<Router> routerProvider, a_2<AppComponent> appComponentProvider,
      a_2<Analytics> analyticsProvider, a_2<Downloader2> downloaderProvider,
      a_2<AppDependencies> appDependenciesProvider,
      a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    this.routerProvider=routerProvider;
    this.appComponentProvider=appComponentProvider;
    this.analyticsProvider=analyticsProvider;
    this.downloaderProvider=downloaderProvider;
    this.appDependenciesProvider=appDependenciesProvider;
    this.analyticsSubcomponentProvider=analyticsSubcomponentProvider;
  }

  @Override
  public ComponentProvider get() {
    // Arguments are resolved in declaration order; a failure in an early handle stops the later
    // ones from being fetched.
    return provideComponent(routerProvider.get(), appComponentProvider.get(), analyticsProvider.get(),
        downloaderProvider.get(), appDependenciesProvider.get(), analyticsSubcomponentProvider.get());
  }

  public static ComponentProviderImpl create(a_2<Router> routerProvider,
      a_2<AppComponent> appComponentProvider, a_2<Analytics> analyticsProvider,
      a_2<Downloader2> downloaderProvider, a_2<AppDependencies> appDependenciesProvider,
      a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    return new ComponentProviderImpl(routerProvider, appComponentProvider, analyticsProvider,
        downloaderProvider, appDependenciesProvider, analyticsSubcomponentProvider);
  }

  /**
   * Argument order must match RateDialogModule.provideComponent, since Router, AppComponent and
   * the rest are passed by position.
   */
  public static ComponentProvider provideComponent(Router router, AppComponent sessionComponent,
      Analytics analytics, Downloader2 downloader, AppDependencies appDependencies,
      AnalyticsSubcomponent analyticsSubcomponent) {
    // The module result is passed through g.e before it is returned.
    return g.e(RateDialogModule.provideComponent(router, sessionComponent, analytics, downloader, appDependencies, analyticsSubcomponent));
  }
}
