package app.feature2;

import android.content.Context;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import data.config.Api;

/**
 * Produces an AltApiHolderFactory that receives the eight reader holders rather than their values.
 */
public final class ReaderDependenciesFactory implements li.d_2<AltApiHolderFactory> {
  private final hj.a_2<Context> contextProvider;

  private final hj.a_2<Router> routerProvider;

  private final hj.a_2<AppComponent> appComponentProvider;

  private final hj.a_2<Analytics> analyticsProvider;

  private final hj.a_2<RateDialogComponent> rateDialogComponentProvider;

  private final hj.a_2<AppDependencies> appDependenciesProvider;

  private final hj.a_2<Api> apiProvider;

  private final hj.a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider;

  /**
   * Stores the holders without reading them.
   */
  public ReaderDependenciesFactory(hj.a_2<Context> contextProvider,
      hj.a_2<Router> routerProvider, hj.a_2<AppComponent> appComponentProvider,
      hj.a_2<Analytics> analyticsProvider,
      hj.a_2<RateDialogComponent> rateDialogComponentProvider,
      hj.a_2<AppDependencies> appDependenciesProvider, hj.a_2<Api> apiProvider,
      hj.a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    this.contextProvider = contextProvider;
    this.routerProvider = routerProvider;
    this.appComponentProvider = appComponentProvider;
    this.analyticsProvider = analyticsProvider;
    this.rateDialogComponentProvider = rateDialogComponentProvider;
    this.appDependenciesProvider = appDependenciesProvider;
    this.apiProvider = apiProvider;
    this.analyticsSubcomponentProvider = analyticsSubcomponentProvider;
  }

  /**
   * Nothing is resolved here. Each call returns a new AltApiHolderFactory wrapping the same
   * holders.
   */
  @Override
  public AltApiHolderFactory get() {
    // The order must match AltApiHolderFactory's constructor, with the rate dialog component fifth
    // and app dependencies sixth.
    return newInstance(contextProvider, routerProvider, appComponentProvider, analyticsProvider, rateDialogComponentProvider, appDependenciesProvider, apiProvider, analyticsSubcomponentProvider);
  }

  /**
   * Static equivalent of the constructor, used by PlaybackComponentFactory during wiring.
   */
  public static ReaderDependenciesFactory create(hj.a_2<Context> contextProvider,
      hj.a_2<Router> routerProvider, hj.a_2<AppComponent> appComponentProvider,
      hj.a_2<Analytics> analyticsProvider,
      hj.a_2<RateDialogComponent> rateDialogComponentProvider,
      hj.a_2<AppDependencies> appDependenciesProvider, hj.a_2<Api> apiProvider,
      hj.a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    return new ReaderDependenciesFactory(contextProvider, routerProvider, appComponentProvider, analyticsProvider, rateDialogComponentProvider, appDependenciesProvider, apiProvider, analyticsSubcomponentProvider);
  }

  /**
   * Takes holders, not values, so the holder decides when each dependency is read.
   */
  public static AltApiHolderFactory newInstance(hj.a_2<Context> contextProvider,
      hj.a_2<Router> routerProvider, hj.a_2<AppComponent> appComponentProvider,
      hj.a_2<Analytics> analyticsProvider,
      hj.a_2<RateDialogComponent> rateDialogComponentProvider,
      hj.a_2<AppDependencies> appDependenciesProvider, hj.a_2<Api> apiProvider,
      hj.a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    return new AltApiHolderFactory(contextProvider, routerProvider, appComponentProvider, analyticsProvider, rateDialogComponentProvider, appDependenciesProvider, apiProvider, analyticsSubcomponentProvider);
  }
}
