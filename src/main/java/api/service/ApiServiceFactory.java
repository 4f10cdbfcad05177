/*
 * Dagger factory that produces an AnalyticsApi by passing a Retrofit instance, taken from its
 * provider, to RetrofitServiceModule's createService.
 */
package api.service;

import analytics2.AnalyticsApi;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ApiServiceFactory implements dagger.internal.Factory<AnalyticsApi> {
  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(javax.inject.Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiServiceFactory create(javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(retrofitProvider);
  }

  public static AnalyticsApi newInstance(Retrofit retrofit) {
    // checkNotNullFromProvides throws if createService returns null, so a missing service fails
    // here instead of being injected as null.
    return Preconditions.checkNotNullFromProvides(RetrofitServiceModule.Companion.createService(retrofit));
  }

  @Override
  public AnalyticsApi get() {
    return newInstance(retrofitProvider.get());
  }
}
