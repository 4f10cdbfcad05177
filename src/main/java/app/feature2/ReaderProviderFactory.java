package app.feature2;

import android.content.Context;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import data.config.Api;

/**
 * Creates a ReaderProvider by calling AltApiModule.createFeature with resolved values.
 */
public final class ReaderProviderFactory implements li.d_2<ReaderProvider> {
  private final hj.a_2<Context> contextProvider;

  private final hj.a_2<Router> routerProvider;

  private final hj.a_2<AppComponent> appComponentProvider;

  private final hj.a_2<Analytics> analyticsProvider;

  private final hj.a_2<RateDialogComponent> rateDialogComponentProvider;

  private final hj.a_2<AppDependencies> appDependenciesProvider;

  private final hj.a_2<Api> apiProvider;

  private final hj.a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider;

  /**
   * Stores the eight holders without reading them.
   */
  public ReaderProviderFactory(hj.a_2<Context> contextProvider, hj.a_2<Router> routerProvider,
      hj.a_2<AppComponent> appComponentProvider, hj.a_2<Analytics> analyticsProvider,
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
   * Resolves every value on each call, so each call asks AltApiModule for a new feature.
   */
  @Override
  public ReaderProvider get() {
    // The order must match AltApiModule.createFeature.
    return newInstance(contextProvider.get(), routerProvider.get(), appComponentProvider.get(), analyticsProvider.get(), rateDialogComponentProvider.get(), appDependenciesProvider.get(), apiProvider.get(), analyticsSubcomponentProvider.get());
  }

  public static ReaderProviderFactory create(hj.a_2<Context> contextProvider,
      hj.a_2<Router> routerProvider, hj.a_2<AppComponent> appComponentProvider,
      hj.a_2<Analytics> analyticsProvider,
      hj.a_2<RateDialogComponent> rateDialogComponentProvider,
      hj.a_2<AppDependencies> appDependenciesProvider, hj.a_2<Api> apiProvider,
      hj.a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    return new ReaderProviderFactory(contextProvider, routerProvider, appComponentProvider, analyticsProvider, rateDialogComponentProvider, appDependenciesProvider, apiProvider, analyticsSubcomponentProvider);
  }

  /**
   * The result of AltApiModule.createFeature goes through li.g.e before being returned.
   */
  public static ReaderProvider newInstance(Context context, Router router, AppComponent appComponent,
      Analytics analytics, RateDialogComponent rateDialogComponent,
      AppDependencies appDependencies, Api api, AnalyticsSubcomponent analyticsSubcomponent) {
    return li.g.e(AltApiModule.createFeature(context, router, appComponent, analytics, rateDialogComponent, appDependencies, api, analyticsSubcomponent));
  }
}
