/*
 * Dagger factory for FeatureApiHolderFactory. It keeps eight providers and forwards them, without
 * resolving any, into each new FeatureApiHolderFactory. Instances are made through create or the
 * constructor, and get() delegates to the static newInstance. newInstance does no null checks and
 * calls no provider, so fetching the underlying objects is left to the FeatureApiHolderFactory
 * that receives them.
 */
package app.feature2;

import android.content.Context;

import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.navigation.fragment.Router;
import api.Database2;
import contextapi.Analytics;
import network.DownloadApi;
import network2.Downloader2;

public final class ContextDependencyFactory implements dagger.internal.Factory<FeatureApiHolderFactory> {
  /**
   * The eight providers are stored exactly as given and passed on in this same order. None is
   * checked for null.
   */
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<Router> routerProvider;

  private final javax.inject.Provider<AppComponent> appComponentProvider;

  private final javax.inject.Provider<Analytics> analyticsProvider;

  private final javax.inject.Provider<Database2> databaseProvider;

  private final javax.inject.Provider<Downloader2> downloaderProvider;

  private final javax.inject.Provider<DownloadApi> downloadApiProvider;

  private final javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ContextDependencyFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Router> routerProvider, javax.inject.Provider<AppComponent> appComponentProvider,
      javax.inject.Provider<Analytics> analyticsProvider, javax.inject.Provider<Database2> databaseProvider,
      javax.inject.Provider<Downloader2> downloaderProvider, javax.inject.Provider<DownloadApi> downloadApiProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.contextProvider = contextProvider;
    this.routerProvider = routerProvider;
    this.appComponentProvider = appComponentProvider;
    this.analyticsProvider = analyticsProvider;
    this.databaseProvider = databaseProvider;
    this.downloaderProvider = downloaderProvider;
    this.downloadApiProvider = downloadApiProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public FeatureApiHolderFactory get() {
    // Hands over the stored providers themselves, not the results of their get().
    return newInstance(contextProvider, routerProvider, appComponentProvider, analyticsProvider, databaseProvider, downloaderProvider, downloadApiProvider, analyticsTrackerProvider);
  }

  /**
   * Static counterpart of the constructor, in the form ComponentFactory calls.
   */
  public static ContextDependencyFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Router> routerProvider, javax.inject.Provider<AppComponent> appComponentProvider,
      javax.inject.Provider<Analytics> analyticsProvider, javax.inject.Provider<Database2> databaseProvider,
      javax.inject.Provider<Downloader2> downloaderProvider, javax.inject.Provider<DownloadApi> downloadApiProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ContextDependencyFactory(contextProvider, routerProvider, appComponentProvider, analyticsProvider, databaseProvider, downloaderProvider, downloadApiProvider, analyticsTrackerProvider);
  }

  /**
   * Takes providers rather than values, unlike DependenciesProviderFactory.newInstance. No
   * provider's get() runs when the holder factory is built here.
   */
  public static FeatureApiHolderFactory newInstance(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Router> routerProvider, javax.inject.Provider<AppComponent> appComponentProvider,
      javax.inject.Provider<Analytics> analyticsProvider, javax.inject.Provider<Database2> databaseProvider,
      javax.inject.Provider<Downloader2> downloaderProvider, javax.inject.Provider<DownloadApi> downloadApiProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new FeatureApiHolderFactory(contextProvider, routerProvider, appComponentProvider, analyticsProvider, databaseProvider, downloaderProvider, downloadApiProvider, analyticsTrackerProvider);
  }
}
