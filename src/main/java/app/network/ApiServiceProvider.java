package app.network;

import retrofit2.Retrofit;

import account.ApiService;

/**
 * Creates an ApiService from Retrofit, resolving Retrofit anew on each get().
 */
public final class ApiServiceProvider implements li.d_2<ApiService> {
  private final hj.a_2<Retrofit> retrofitProvider;
  
  public ApiServiceProvider(hj.a_2<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }
  
  public static ApiServiceProvider create(hj.a_2<Retrofit> retrofitProvider) {
    return new ApiServiceProvider(retrofitProvider);
  }
  
  public static ApiService newInstance(Retrofit retrofit) {
    // The created service is passed through li.g.e before it is returned.
    return li.g.e(NetworkModule.providers.createApiService(retrofit));
  }
  
  @Override
  public ApiService get() {
    return newInstance(retrofitProvider.get());
  }
}
