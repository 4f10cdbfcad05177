/*
 * Builds the ApiComponent object graph. builder() returns a builder whose build() rejects a null
 * Downloader2 and constructs the component, which wires all its providers once in initialize.
 * Retrofit is read from the Downloader2 and fed to the AnalyticsApi factory, whose result feeds
 * the ContentApi factory. The reporter, the AnalyticsApi and the ContentApi implementation are
 * wrapped in DoubleCheck, so one component returns the same instance on every call.
 */
package api.service;

import analytics.ContentDependencyFactory;
import analytics.AnalyticsReporter;
import analytics.ContentAnalyticsInteractorImpl;
import analytics.ContentApi;
import analytics.ContentApiFactory;
import analytics.FirebaseAppMetricaReporter;
import analytics2.AnalyticsApi;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import network2.Downloader2;
import retrofit2.Retrofit;

public final class DaggerApiComponent {

  private static final class ApiComponentBuilder implements ApiComponent.Builder {
    @Override
    public ApiComponent build(Downloader2 component) {
      Preconditions.checkNotNull(component);
      return new ApiComponentImpl(component);
    }
  }

  private static final class ApiComponentImpl implements ApiComponent {
    private final ApiComponentImpl self;

    private javax.inject.Provider<FirebaseAppMetricaReporter> dataProvider;

    private javax.inject.Provider<AnalyticsApi> apiServiceProvider;

    private javax.inject.Provider<Retrofit> retrofitProvider;

    private javax.inject.Provider<ContentAnalyticsInteractorImpl> repositoryProvider;

    /**
     * The order matters: retrofitProvider must be assigned before ApiServiceFactory wraps it, and
     * apiServiceProvider before ContentApiFactory wraps it; otherwise those factories would
     * capture null providers.
     */
    private void initialize(final Downloader2 component) {
      this.dataProvider = DoubleCheck.provider(ContentDependencyFactory.getInstance());
      // Not memoized here; it is read only once per component anyway, because the DoubleCheck on
      // apiServiceProvider calls it once.
      this.retrofitProvider = new RetrofitProvider(component);
      this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(this.retrofitProvider));
      this.repositoryProvider = DoubleCheck.provider(ContentApiFactory.create(this.apiServiceProvider));
    }

    @Override
    public AnalyticsReporter analyticsReporter() {
      return dataProvider.get();
    }

    @Override
    public ContentApi contentApi() {
      // ContentApi is served by this component's single ContentAnalyticsInteractorImpl, built
      // lazily on the first call.
      return repositoryProvider.get();
    }

    private static final class RetrofitProvider implements javax.inject.Provider<Retrofit> {
      private final Downloader2 component;

      RetrofitProvider(Downloader2 component) {
        this.component = component;
      }

      @Override
      public Retrofit get() {
        // Throws if the Downloader2 returns a null Retrofit, so the failure surfaces at the point
        // where the dependency is crossed.
        return Preconditions.checkNotNullFromComponent(component.getRetrofit());
      }
    }

    private ApiComponentImpl(final Downloader2 component) {
      this.self = this;
      initialize(component);
    }
  }

  public static ApiComponent.Builder builder() {
    return new ApiComponentBuilder();
  }
}
