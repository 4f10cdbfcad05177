/*
 * Dagger factory that produces a DependenciesProvider by resolving eight providers and passing the
 * values to ApiModule.createFeature. ContextDependencyFactory forwards the providers themselves,
 * but get() here calls every provider's get() up front. All eight objects are therefore created or
 * fetched before createFeature runs. A null result from createFeature becomes a
 * NullPointerException.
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

public final class DependenciesProviderFactory implements dagger.internal.Factory<DependenciesProvider> {
  /**
   * Providers are stored as given and queried only when get() runs, once per call.
   */
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<Router> routerProvider;

  private final javax.inject.Provider<AppComponent> appComponentProvider;

  private final javax.inject.Provider<Analytics> analyticsProvider;

  private final javax.inject.Provider<Database2> databaseProvider;

  private final javax.inject.Provider<Downloader2> downloaderProvider;

  private final javax.inject.Provider<DownloadApi> downloadApiProvider;

  private final javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;

  public DependenciesProviderFactory(javax.inject.Provider<Context> contextProvider,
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
  public DependenciesProvider get() {
    // Calls the eight providers left to right. If one throws, the later ones are never called and
    // nothing is built. Every get() repeats the whole sequence, since nothing is cached here.
    return newInstance(contextProvider.get(), routerProvider.get(), appComponentProvider.get(), analyticsProvider.get(), databaseProvider.get(), downloaderProvider.get(), downloadApiProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Static counterpart of the constructor.
   */
  public static DependenciesProviderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Router> routerProvider, javax.inject.Provider<AppComponent> appComponentProvider,
      javax.inject.Provider<Analytics> analyticsProvider, javax.inject.Provider<Database2> databaseProvider,
      javax.inject.Provider<Downloader2> downloaderProvider, javax.inject.Provider<DownloadApi> downloadApiProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new DependenciesProviderFactory(contextProvider, routerProvider, appComponentProvider, analyticsProvider, databaseProvider, downloaderProvider, downloadApiProvider, analyticsTrackerProvider);
  }

  /**
   * Accepts objects that are already resolved, so it can be called directly with plain instances
   * instead of providers.
   */
  public static DependenciesProvider newInstance(Context context, Router router,
      AppComponent appComponent, Analytics analytics, Database2 database, Downloader2 downloader,
      DownloadApi downloadApi, AnalyticsTracker analyticsTracker) {
    // checkNotNullFromProvides throws NullPointerException when createFeature returns null, so a
    // caller never gets a null DependenciesProvider.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiModule.createFeature(context, router, appComponent, analytics, database, downloader, downloadApi, analyticsTracker));
  }
}
