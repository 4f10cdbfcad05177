/*
 * Builds an OkHttpClient without an authenticator from three interceptors through
 * NetworkModule.providers.createNoAuthClient. Each get() resolves all three interceptor providers
 * and calls the builder again with no caching, so a caller that needs a single client must memoize
 * it.
 */
package app.network;

public final class ApiConverterProvider implements dagger.internal.Factory<okhttp3.OkHttpClient> {
  private final javax.inject.Provider<okhttp3.Interceptor> adapterProvider;
  
  private final javax.inject.Provider<okhttp3.Interceptor> configProvider;
  
  private final javax.inject.Provider<okhttp3.Interceptor> gsonProvider;
  
  /**
   * Field names do not follow position: provider1 goes to adapterProvider, provider2 to
   * gsonProvider and provider3 to configProvider. get() reads them in that same order, so the
   * interceptors reach createNoAuthClient in constructor order.
   */
  public ApiConverterProvider(javax.inject.Provider<okhttp3.Interceptor> provider1, javax.inject.Provider<okhttp3.Interceptor> provider2, javax.inject.Provider<okhttp3.Interceptor> provider3) {
    this.adapterProvider = provider1;
    this.gsonProvider = provider2;
    this.configProvider = provider3;
  }
  
  public static ApiConverterProvider create(javax.inject.Provider<okhttp3.Interceptor> provider1, javax.inject.Provider<okhttp3.Interceptor> provider2, javax.inject.Provider<okhttp3.Interceptor> provider3) {
    return new ApiConverterProvider(provider1, provider2, provider3);
  }
  
  public static okhttp3.OkHttpClient newInstance(okhttp3.Interceptor interceptor1, okhttp3.Interceptor interceptor2, okhttp3.Interceptor interceptor3) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.providers.createNoAuthClient(interceptor1, interceptor2, interceptor3));
  }
  
  @Override
  public okhttp3.OkHttpClient get() {
    return newInstance(adapterProvider.get(), gsonProvider.get(), configProvider.get());
  }
}
