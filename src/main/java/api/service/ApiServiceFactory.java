package api.service;

import analytics2.AnalyticsApi;
import li.g;
import retrofit2.Retrofit;

/**
 * Builds the analytics API from a Retrofit fetched at call time.
 */
public final class ApiServiceFactory implements li.d_2<AnalyticsApi> {
  private final hj.a_2<Retrofit> retrofitProvider;

  public ApiServiceFactory(hj.a_2<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiServiceFactory create(hj.a_2<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(retrofitProvider);
  }

  public static AnalyticsApi newInstance(Retrofit retrofit) {
    // The wrapping g.e call is applied to the module result before it is returned.
    return g.e(RetrofitServiceModule.factory.provideAnalyticsApi(retrofit));
  }

  @Override
  public AnalyticsApi get() {
    return newInstance(retrofitProvider.get());
  }
}
