package app.rating;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import hj.a_2;
import li.d_2;
import network2.Downloader2;

/**
 * Factory for RatingPresenter that passes the provider handles themselves, not resolved values, so
 * the presenter decides when each dependency is fetched.
 */
public final class RateDialogComponentProvider implements d_2<RatingPresenter> {
  private final a_2<Router> routerProvider;

  private final a_2<AppComponent> appComponentProvider;

  private final a_2<Analytics> analyticsProvider;

  private final a_2<Downloader2> downloaderProvider;

  private final a_2<AppDependencies> appDependenciesProvider;

  private final a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider;

  public RateDialogComponentProvider(a_2<Router> routerProvider, a_2<AppComponent> appComponentProvider,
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
  public RatingPresenter get() {
    // Every call builds a new presenter; nothing here caches the result.
    return createInstance(routerProvider, appComponentProvider, analyticsProvider, downloaderProvider,
        appDependenciesProvider, analyticsSubcomponentProvider);
  }

  public static RateDialogComponentProvider create(a_2<Router> routerProvider,
      a_2<AppComponent> appComponentProvider, a_2<Analytics> analyticsProvider,
      a_2<Downloader2> downloaderProvider, a_2<AppDependencies> appDependenciesProvider,
      a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    return new RateDialogComponentProvider(routerProvider, appComponentProvider, analyticsProvider,
        downloaderProvider, appDependenciesProvider, analyticsSubcomponentProvider);
  }

  /**
   * Unlike the other factories in this package, the handles go to the constructor as they are,
   * with no get() call and no null check.
   */
  public static RatingPresenter createInstance(a_2<Router> routerProvider,
      a_2<AppComponent> appComponentProvider, a_2<Analytics> analyticsProvider,
      a_2<Downloader2> downloaderProvider, a_2<AppDependencies> appDependenciesProvider,
      a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    return new RatingPresenter(routerProvider, appComponentProvider, analyticsProvider,
        downloaderProvider, appDependenciesProvider, analyticsSubcomponentProvider);
  }
}
