/*
 * Dagger factory that builds a ReaderProvider by resolving its eight providers and handing the
 * values to AltApiModule.createFeature. ReaderDependenciesFactory forwards providers, but get()
 * here calls each provider's get() before anything is built. All inputs, the AppDependencies
 * included, therefore exist by the time createFeature runs. A null return from createFeature is
 * converted into a NullPointerException.
 */
package app.feature2;

import android.content.Context;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import data.config.Api;

public final class ReaderProviderFactory implements dagger.internal.Factory<ReaderProvider> {
  /**
   * Providers are kept as given and queried on every get(). This class caches nothing.
   */
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<Router> routerProvider;

  private final javax.inject.Provider<AppComponent> appComponentProvider;

  private final javax.inject.Provider<Analytics> analyticsProvider;

  private final javax.inject.Provider<RateDialogComponent> rateDialogComponentProvider;

  private final javax.inject.Provider<AppDependencies> appDependenciesProvider;

  private final javax.inject.Provider<Api> apiProvider;

  private final javax.inject.Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider;

  public ReaderProviderFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Router> routerProvider,
      javax.inject.Provider<AppComponent> appComponentProvider, javax.inject.Provider<Analytics> analyticsProvider,
      javax.inject.Provider<RateDialogComponent> rateDialogComponentProvider,
      javax.inject.Provider<AppDependencies> appDependenciesProvider, javax.inject.Provider<Api> apiProvider,
      javax.inject.Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    this.contextProvider = contextProvider;
    this.routerProvider = routerProvider;
    this.appComponentProvider = appComponentProvider;
    this.analyticsProvider = analyticsProvider;
    this.rateDialogComponentProvider = rateDialogComponentProvider;
    this.appDependenciesProvider = appDependenciesProvider;
    this.apiProvider = apiProvider;
    this.analyticsSubcomponentProvider = analyticsSubcomponentProvider;
  }

  @Override
  public ReaderProvider get() {
    // Resolves the providers in parameter order. An exception from any of them stops the sequence,
    // and createFeature is then not called. A second get() resolves all eight again.
    return newInstance(contextProvider.get(), routerProvider.get(), appComponentProvider.get(), analyticsProvider.get(), rateDialogComponentProvider.get(), appDependenciesProvider.get(), apiProvider.get(), analyticsSubcomponentProvider.get());
  }

  /**
   * Static counterpart of the constructor.
   */
  public static ReaderProviderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Router> routerProvider, javax.inject.Provider<AppComponent> appComponentProvider,
      javax.inject.Provider<Analytics> analyticsProvider,
      javax.inject.Provider<RateDialogComponent> rateDialogComponentProvider,
      javax.inject.Provider<AppDependencies> appDependenciesProvider, javax.inject.Provider<Api> apiProvider,
      javax.inject.Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    return new ReaderProviderFactory(contextProvider, routerProvider, appComponentProvider, analyticsProvider, rateDialogComponentProvider, appDependenciesProvider, apiProvider, analyticsSubcomponentProvider);
  }

  /**
   * Takes finished objects rather than providers, so it can be called directly when all eight
   * values are already at hand.
   */
  public static ReaderProvider newInstance(Context context, Router router, AppComponent appComponent,
      Analytics analytics, RateDialogComponent rateDialogComponent,
      AppDependencies appDependencies, Api api, AnalyticsSubcomponent analyticsSubcomponent) {
    // checkNotNullFromProvides rejects a null from createFeature with NullPointerException, so the
    // returned ReaderProvider is never null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(AltApiModule.createFeature(context, router, appComponent, analytics, rateDialogComponent, appDependencies, api, analyticsSubcomponent));
  }
}
