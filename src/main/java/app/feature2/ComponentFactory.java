/*
 * Builds the dependency component for this feature from eight objects supplied by the caller.
 * factory() returns a stateless Factory, and its create rejects any null argument before it
 * constructs a Component. The Component wraps each argument in a constant provider and feeds all
 * eight providers into ContextDependencyFactory. It then memoizes the result, so getApiHolder
 * returns one shared holder per component.
 */
package app.feature2;

import android.content.Context;

import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.navigation.fragment.Router;
import api.Database2;
import contextapi.Analytics;
import lazy.ApiHolder;
import network.DownloadApi;
import network2.Downloader2;

public final class ComponentFactory {
  /**
   * Each call returns a new Factory. The Factory keeps no fields, so any instance behaves the
   * same.
   */
  public static DependencyComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements DependencyComponent.Factory {
    @Override
    public DependencyComponent create(Context context, Router router, AppComponent appComponent,
        Analytics analytics, Database2 database, Downloader2 downloader, DownloadApi downloadApi,
        AnalyticsTracker analyticsTracker) {
      // All eight checks run before the Component exists. A null argument therefore fails here
      // with NullPointerException rather than later, when the holder is first requested.
      dagger.internal.Preconditions.checkNotNull(context);
      dagger.internal.Preconditions.checkNotNull(router);
      dagger.internal.Preconditions.checkNotNull(appComponent);
      dagger.internal.Preconditions.checkNotNull(analytics);
      dagger.internal.Preconditions.checkNotNull(database);
      dagger.internal.Preconditions.checkNotNull(downloader);
      dagger.internal.Preconditions.checkNotNull(downloadApi);
      dagger.internal.Preconditions.checkNotNull(analyticsTracker);
      return new Component(context, router, appComponent, analytics, database, downloader, downloadApi, analyticsTracker);
    }
  }

  /**
   * Holds one provider per input plus two derived providers. Every field is assigned once in
   * initialize and never reassigned.
   */
  private static final class Component implements DependencyComponent {
    private final Component self = this;

    private javax.inject.Provider<Context> contextProvider;

    private javax.inject.Provider<Router> routerProvider;

    private javax.inject.Provider<AppComponent> appComponentProvider;

    private javax.inject.Provider<Analytics> analyticsProvider;

    private javax.inject.Provider<Database2> databaseProvider;

    private javax.inject.Provider<Downloader2> downloaderProvider;

    private javax.inject.Provider<DownloadApi> downloadApiProvider;

    private javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;

    private javax.inject.Provider<FeatureApiHolderFactory> featureApiHolderFactoryProvider;

    private javax.inject.Provider<ApiHolder<AppDependencies>> apiHolderProvider;

    private Component(Context context, Router router, AppComponent appComponent,
        Analytics analytics, Database2 database, Downloader2 downloader, DownloadApi downloadApi,
        AnalyticsTracker analyticsTracker) {

      initialize(context, router, appComponent, analytics, database, downloader, downloadApi, analyticsTracker);
    }

    private void initialize(final Context context, final Router router,
        final AppComponent appComponent, final Analytics analytics, final Database2 database,
        final Downloader2 downloader, final DownloadApi downloadApi,
        final AnalyticsTracker analyticsTracker) {
      // InstanceFactory wraps an object that is already known, so every get() on these providers
      // returns that same argument.
      this.contextProvider = dagger.internal.InstanceFactory.create(context);
      this.routerProvider = dagger.internal.InstanceFactory.create(router);
      this.appComponentProvider = dagger.internal.InstanceFactory.create(appComponent);
      this.analyticsProvider = dagger.internal.InstanceFactory.create(analytics);
      this.databaseProvider = dagger.internal.InstanceFactory.create(database);
      this.downloaderProvider = dagger.internal.InstanceFactory.create(downloader);
      this.downloadApiProvider = dagger.internal.InstanceFactory.create(downloadApi);
      this.analyticsTrackerProvider = dagger.internal.InstanceFactory.create(analyticsTracker);
      // Passes the providers themselves rather than their values, so ContextDependencyFactory
      // receives them unresolved. This line must follow the eight assignments above, because the
      // fields it reads are still null until then.
      this.featureApiHolderFactoryProvider = ContextDependencyFactory.create(contextProvider, routerProvider, appComponentProvider, analyticsProvider, databaseProvider, downloaderProvider, downloadApiProvider, analyticsTrackerProvider);
      // DoubleCheck caches the first result, so repeated getApiHolder calls return the same
      // instance. The raw Provider cast lets the FeatureApiHolderFactory provider fill a field
      // typed for ApiHolder<AppDependencies> without a compile-time generic check.
      this.apiHolderProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) featureApiHolderFactoryProvider);
    }

    @Override
    public ApiHolder<AppDependencies> getApiHolder() {
      // The first call builds the holder factory through ContextDependencyFactory. Later calls
      // return the cached object.
      return apiHolderProvider.get();
    }
  }
}
