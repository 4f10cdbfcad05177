/*
 * Derives a Retrofit from a base Retrofit and a lazily resolved OkHttpClient through
 * NetworkModule.providers.createRetrofitWithClient. In AppComponentModule the base is the
 * authenticated Retrofit's placeholder, so get() must not run before that placeholder is bound.
 */
package app.network;

import retrofit2.Retrofit;

public final class RetrofitProvider implements dagger.internal.Factory<Retrofit> {
  private final javax.inject.Provider<Retrofit> baseProvider;
  
  private final javax.inject.Provider<okhttp3.OkHttpClient> converterProvider;
  
  public RetrofitProvider(javax.inject.Provider<Retrofit> baseProvider, javax.inject.Provider<okhttp3.OkHttpClient> converterProvider) {
    this.baseProvider = baseProvider;
    this.converterProvider = converterProvider;
  }
  
  public static RetrofitProvider create(javax.inject.Provider<Retrofit> baseProvider, javax.inject.Provider<okhttp3.OkHttpClient> converterProvider) {
    return new RetrofitProvider(baseProvider, converterProvider);
  }
  
  public static Retrofit newInstance(Retrofit retrofit, dagger.Lazy<okhttp3.OkHttpClient> lazyClient) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.providers.createRetrofitWithClient(retrofit, lazyClient));
  }
  
  @Override
  public Retrofit get() {
    // The base Retrofit is resolved eagerly, but the client only through a fresh Lazy created on
    // each call.
    return newInstance(baseProvider.get(), dagger.internal.DoubleCheck.lazy(converterProvider));
  }
}
