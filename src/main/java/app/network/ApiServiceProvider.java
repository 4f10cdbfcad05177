package app.network;

import retrofit2.Retrofit;

import account.ApiService;

/**
 * Creates an ApiService from Retrofit, resolving Retrofit anew on each get().
 */
public final class ApiServiceProvider implements dagger.internal.Factory<ApiService> {
  private final javax.inject.Provider<Retrofit> retrofitProvider;
  
  public ApiServiceProvider(javax.inject.Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }
  
  public static ApiServiceProvider create(javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ApiServiceProvider(retrofitProvider);
  }
  
  public static ApiService newInstance(Retrofit retrofit) {
    // The created service is passed through li.g.e before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.providers.createApiService(retrofit));
  }
  
  @Override
  public ApiService get() {
    return newInstance(retrofitProvider.get());
  }
}
