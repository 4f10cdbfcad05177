package app.feature2;

import android.content.Context;

import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.navigation.fragment.Router;
import api.Database2;
import contextapi.Analytics;
import featureapi.ApiHolder;
import network.DownloadApi;
import network2.Downloader2;

/**
 * Entry point for building a DependencyComponent. The concrete classes stay private.
 */
public final class ComponentFactory {
  /**
   * Returns a new stateless Factory on every call.
   */
  public static DependencyComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Checks each of the eight arguments through li.g.b before building the component.
   */
  private static final class Factory implements DependencyComponent.Factory {
    @Override
    public DependencyComponent create(Context context, Router router, AppComponent appComponent,
        Analytics analytics, Database2 database, Downloader2 downloader, DownloadApi downloadApi,
        AnalyticsTracker analyticsTracker) {
      // Every argument passes through the same check, in declaration order, before any field is
      // touched.
      li.g.b(context);
      li.g.b(router);
      li.g.b(appComponent);
      li.g.b(analytics);
      li.g.b(database);
      li.g.b(downloader);
      li.g.b(downloadApi);
      li.g.b(analyticsTracker);
      return new Component(context, router, appComponent, analytics, database, downloader, downloadApi, analyticsTracker);
    }
  }

  /**
   * Holds the wiring for one graph instance. Each create() call yields an independent graph.
   */
  private static final class Component implements DependencyComponent {
    private final Component self = this;

    private hj.a_2<Context> contextProvider;

    private hj.a_2<Router> routerProvider;

    private hj.a_2<AppComponent> appComponentProvider;

    private hj.a_2<Analytics> analyticsProvider;

    private hj.a_2<Database2> databaseProvider;

    private hj.a_2<Downloader2> downloaderProvider;

    private hj.a_2<DownloadApi> downloadApiProvider;

    private hj.a_2<AnalyticsTracker> analyticsTrackerProvider;

    private hj.a_2<FeatureApiHolderFactory> featureApiHolderFactoryProvider;

    private hj.a_2<ApiHolder<AppDependencies>> apiHolderProvider;

    private Component(Context context, Router router, AppComponent appComponent,
        Analytics analytics, Database2 database, Downloader2 downloader, DownloadApi downloadApi,
        AnalyticsTracker analyticsTracker) {

      // All wiring happens once here, so the component is fully set up when the constructor
      // returns.
      initialize(context, router, appComponent, analytics, database, downloader, downloadApi, analyticsTracker);
    }

    private void initialize(final Context context, final Router router,
        final AppComponent appComponent, final Analytics analytics, final Database2 database,
        final Downloader2 downloader, final DownloadApi downloadApi,
        final AnalyticsTracker analyticsTracker) {
      // The eight input holders must be assigned before line 220 reads them. Moving that line
      // earlier would pass null fields.
      this.contextProvider = li.e.a(context);
      this.routerProvider = li.e.a(router);
      this.appComponentProvider = li.e.a(appComponent);
      this.analyticsProvider = li.e.a(analytics);
      this.databaseProvider = li.e.a(database);
      this.downloaderProvider = li.e.a(downloader);
      this.downloadApiProvider = li.e.a(downloadApi);
      this.analyticsTrackerProvider = li.e.a(analyticsTracker);
      // The factory receives the holders themselves, not their values, so nothing is fetched at
      // this point.
      this.featureApiHolderFactoryProvider = ContextDependencyFactory.create(contextProvider, routerProvider, appComponentProvider, analyticsProvider, databaseProvider, downloaderProvider, downloadApiProvider, analyticsTrackerProvider);
      // Wraps the factory holder. The raw cast drops the generic type, and the result is typed
      // only through the field declaration.
      this.apiHolderProvider = li.c_2.b((hj.a_2) featureApiHolderFactoryProvider);
    }

    /**
     * Every call goes through the same wrapped holder built in initialize().
     */
    @Override
    public ApiHolder<AppDependencies> getApiHolder() {
      return apiHolderProvider.get();
    }
  }
}
