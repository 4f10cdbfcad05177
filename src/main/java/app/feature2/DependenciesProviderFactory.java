package app.feature2;

import android.content.Context;

import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.navigation.fragment.Router;
import api.Database2;
import contextapi.Analytics;
import network.DownloadApi;
import network2.Downloader2;

/**
 * Creates a DependenciesProvider by calling ApiModule.createFeature with resolved values.
 */
public final class DependenciesProviderFactory implements li.d_2<DependenciesProvider> {
  private final hj.a_2<Context> contextProvider;

  private final hj.a_2<Router> routerProvider;

  private final hj.a_2<AppComponent> appComponentProvider;

  private final hj.a_2<Analytics> analyticsProvider;

  private final hj.a_2<Database2> databaseProvider;

  private final hj.a_2<Downloader2> downloaderProvider;

  private final hj.a_2<DownloadApi> downloadApiProvider;

  private final hj.a_2<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Stores the holders without reading them.
   */
  public DependenciesProviderFactory(hj.a_2<Context> contextProvider,
      hj.a_2<Router> routerProvider, hj.a_2<AppComponent> appComponentProvider,
      hj.a_2<Analytics> analyticsProvider, hj.a_2<Database2> databaseProvider,
      hj.a_2<Downloader2> downloaderProvider, hj.a_2<DownloadApi> downloadApiProvider,
      hj.a_2<AnalyticsTracker> analyticsTrackerProvider) {
    this.contextProvider = contextProvider;
    this.routerProvider = routerProvider;
    this.appComponentProvider = appComponentProvider;
    this.analyticsProvider = analyticsProvider;
    this.databaseProvider = databaseProvider;
    this.downloaderProvider = downloaderProvider;
    this.downloadApiProvider = downloadApiProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Resolves all eight values on every call, so each call asks ApiModule for a new feature.
   */
  @Override
  public DependenciesProvider get() {
    // The order must match ApiModule.createFeature.
    return newInstance(contextProvider.get(), routerProvider.get(), appComponentProvider.get(), analyticsProvider.get(), databaseProvider.get(), downloaderProvider.get(), downloadApiProvider.get(), analyticsTrackerProvider.get());
  }

  public static DependenciesProviderFactory create(hj.a_2<Context> contextProvider,
      hj.a_2<Router> routerProvider, hj.a_2<AppComponent> appComponentProvider,
      hj.a_2<Analytics> analyticsProvider, hj.a_2<Database2> databaseProvider,
      hj.a_2<Downloader2> downloaderProvider, hj.a_2<DownloadApi> downloadApiProvider,
      hj.a_2<AnalyticsTracker> analyticsTrackerProvider) {
    return new DependenciesProviderFactory(contextProvider, routerProvider, appComponentProvider, analyticsProvider, databaseProvider, downloaderProvider, downloadApiProvider, analyticsTrackerProvider);
  }

  /**
   * The result of ApiModule.createFeature is passed through li.g.e before being returned.
   */
  public static DependenciesProvider newInstance(Context context, Router router,
      AppComponent appComponent, Analytics analytics, Database2 database, Downloader2 downloader,
      DownloadApi downloadApi, AnalyticsTracker analyticsTracker) {
    return li.g.e(ApiModule.createFeature(context, router, appComponent, analytics, database, downloader, downloadApi, analyticsTracker));
  }
}
