/*
 * Dagger factory for AltApiHolderFactory. It stores eight providers and hands them, without
 * calling them, to each new AltApiHolderFactory. PlaybackComponentFactory's Component creates it
 * through create and wraps it in DoubleCheck. Within one component the holder factory is therefore
 * built once, even though get() here makes a new one on every call.
 */
package app.feature2;

import android.content.Context;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import data.config.Api;

public final class ReaderDependenciesFactory implements dagger.internal.Factory<AltApiHolderFactory> {
  /**
   * The fields hold the providers exactly as passed. No null check is made on any of them.
   */
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<Router> routerProvider;

  private final javax.inject.Provider<AppComponent> appComponentProvider;

  private final javax.inject.Provider<Analytics> analyticsProvider;

  private final javax.inject.Provider<RateDialogComponent> rateDialogComponentProvider;

  private final javax.inject.Provider<AppDependencies> appDependenciesProvider;

  private final javax.inject.Provider<Api> apiProvider;

  private final javax.inject.Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider;

  /**
   * Takes the providers in the same order in which ReaderComponent.Factory.create lists the raw
   * objects.
   */
  public ReaderDependenciesFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Router> routerProvider, javax.inject.Provider<AppComponent> appComponentProvider,
      javax.inject.Provider<Analytics> analyticsProvider,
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
  public AltApiHolderFactory get() {
    // Passes the stored providers, not their values, so this call creates no dependency. Each call
    // returns a new AltApiHolderFactory.
    return newInstance(contextProvider, routerProvider, appComponentProvider, analyticsProvider, rateDialogComponentProvider, appDependenciesProvider, apiProvider, analyticsSubcomponentProvider);
  }

  /**
   * Static counterpart of the constructor, used by PlaybackComponentFactory.
   */
  public static ReaderDependenciesFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Router> routerProvider, javax.inject.Provider<AppComponent> appComponentProvider,
      javax.inject.Provider<Analytics> analyticsProvider,
      javax.inject.Provider<RateDialogComponent> rateDialogComponentProvider,
      javax.inject.Provider<AppDependencies> appDependenciesProvider, javax.inject.Provider<Api> apiProvider,
      javax.inject.Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    return new ReaderDependenciesFactory(contextProvider, routerProvider, appComponentProvider, analyticsProvider, rateDialogComponentProvider, appDependenciesProvider, apiProvider, analyticsSubcomponentProvider);
  }

  /**
   * Unlike ReaderProviderFactory.newInstance, which takes resolved values, every parameter here is
   * a Provider. The AltApiHolderFactory receiving them decides when each dependency is fetched.
   */
  public static AltApiHolderFactory newInstance(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Router> routerProvider, javax.inject.Provider<AppComponent> appComponentProvider,
      javax.inject.Provider<Analytics> analyticsProvider,
      javax.inject.Provider<RateDialogComponent> rateDialogComponentProvider,
      javax.inject.Provider<AppDependencies> appDependenciesProvider, javax.inject.Provider<Api> apiProvider,
      javax.inject.Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    return new AltApiHolderFactory(contextProvider, routerProvider, appComponentProvider, analyticsProvider, rateDialogComponentProvider, appDependenciesProvider, apiProvider, analyticsSubcomponentProvider);
  }
}
