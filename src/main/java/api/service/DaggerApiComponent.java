package api.service;

import analytics.AboutScreenFactory;
import analytics.AnalyticsReporter;
import analytics.ContentAnalyticsInteractorImpl;
import analytics.ContentApi;
import analytics.ContentApiFactory;
import analytics.FirebaseAppMetricaReporter;
import analytics2.AnalyticsApi;
import li.c_2;
import li.g;
import network2.Downloader2;
import retrofit2.Retrofit;

public final class DaggerApiComponent {

  private static final class ApiComponentBuilder implements ApiComponent.Builder {
    @Override
    public ApiComponent build(Downloader2 component) {
      // The downloader is checked with g.b before the component is built from it.
      g.b(component);
      return new ApiComponentImpl(component);
    }
  }

  private static final class ApiComponentImpl implements ApiComponent {
    private final ApiComponentImpl self;

    private hj.a_2<FirebaseAppMetricaReporter> dataProvider;

    private hj.a_2<AnalyticsApi> apiServiceProvider;

    private hj.a_2<Retrofit> retrofitProvider;

    private hj.a_2<ContentAnalyticsInteractorImpl> repositoryProvider;

    /**
     * Order matters: retrofitProvider must exist before the API factory that reads it, and the API
     * before the repository.
     */
    private void initialize(final Downloader2 component) {
      // c_2.b wraps these providers, so each is built once and then reused by this component.
      this.dataProvider = c_2.b(AboutScreenFactory.getInstance());
      this.retrofitProvider = new RetrofitProvider(component);
      this.apiServiceProvider = c_2.b(ApiServiceFactory.create(this.retrofitProvider));
      this.repositoryProvider = c_2.b(ContentApiFactory.create(this.apiServiceProvider));
    }

    @Override
    public AnalyticsReporter analyticsReporter() {
      return dataProvider.get();
    }

    @Override
    public ContentApi contentApi() {
      return repositoryProvider.get();
    }

    private static final class RetrofitProvider implements hj.a_2<Retrofit> {
      private final Downloader2 component;

      RetrofitProvider(Downloader2 component) {
        this.component = component;
      }

      @Override
      public Retrofit get() {
        // Each call asks the downloader for Retrofit again; the result goes through g.d.
        return g.d(component.retrofit());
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
