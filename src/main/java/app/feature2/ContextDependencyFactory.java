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
 * Produces a FeatureApiHolderFactory that receives the eight holders rather than their values.
 */
public final class ContextDependencyFactory implements li.d_2<FeatureApiHolderFactory> {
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
  public ContextDependencyFactory(hj.a_2<Context> contextProvider,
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
   * Passes the holders through unresolved. Each call returns a new FeatureApiHolderFactory.
   */
  @Override
  public FeatureApiHolderFactory get() {
    // The order must match FeatureApiHolderFactory's constructor: context, router, app component,
    // analytics, database, downloader, download API, tracker.
    return newInstance(contextProvider, routerProvider, appComponentProvider, analyticsProvider, databaseProvider, downloaderProvider, downloadApiProvider, analyticsTrackerProvider);
  }

  /**
   * Static equivalent of the constructor, used by ComponentFactory during wiring.
   */
  public static ContextDependencyFactory create(hj.a_2<Context> contextProvider,
      hj.a_2<Router> routerProvider, hj.a_2<AppComponent> appComponentProvider,
      hj.a_2<Analytics> analyticsProvider, hj.a_2<Database2> databaseProvider,
      hj.a_2<Downloader2> downloaderProvider, hj.a_2<DownloadApi> downloadApiProvider,
      hj.a_2<AnalyticsTracker> analyticsTrackerProvider) {
    return new ContextDependencyFactory(contextProvider, routerProvider, appComponentProvider, analyticsProvider, databaseProvider, downloaderProvider, downloadApiProvider, analyticsTrackerProvider);
  }

  /**
   * Takes holders, not values, unlike most newInstance methods here.
   */
  public static FeatureApiHolderFactory newInstance(hj.a_2<Context> contextProvider,
      hj.a_2<Router> routerProvider, hj.a_2<AppComponent> appComponentProvider,
      hj.a_2<Analytics> analyticsProvider, hj.a_2<Database2> databaseProvider,
      hj.a_2<Downloader2> downloaderProvider, hj.a_2<DownloadApi> downloadApiProvider,
      hj.a_2<AnalyticsTracker> analyticsTrackerProvider) {
    return new FeatureApiHolderFactory(contextProvider, routerProvider, appComponentProvider, analyticsProvider, databaseProvider, downloaderProvider, downloadApiProvider, analyticsTrackerProvider);
  }
}
