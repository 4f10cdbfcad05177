/*
 * Builds the authenticated Retrofit from Json, the NetworkConfiguration and a lazily resolved
 * OkHttpClient through NetworkModule.providers.createRetrofit. The client arrives as a Lazy, so it
 * is created only on that Lazy's first get and not while the Retrofit is being assembled. In
 * AppComponentModule that client depends, through the auth chain, on this very Retrofit.
 */
package app.network;

import network2.NetworkConfiguration;

import retrofit2.Retrofit;

public final class AuthRetrofitProvider implements dagger.internal.Factory<Retrofit> {
  private final javax.inject.Provider<kotlinx.serialization.json.Json> clientProvider;
  
  private final javax.inject.Provider<NetworkConfiguration> configProvider;
  
  private final javax.inject.Provider<okhttp3.OkHttpClient> converterProvider;
  
  public AuthRetrofitProvider(javax.inject.Provider<kotlinx.serialization.json.Json> clientProvider, javax.inject.Provider<NetworkConfiguration> configProvider, javax.inject.Provider<okhttp3.OkHttpClient> converterProvider) {
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.converterProvider = converterProvider;
  }
  
  public static AuthRetrofitProvider create(javax.inject.Provider<kotlinx.serialization.json.Json> clientProvider, javax.inject.Provider<NetworkConfiguration> configProvider, javax.inject.Provider<okhttp3.OkHttpClient> converterProvider) {
    return new AuthRetrofitProvider(clientProvider, configProvider, converterProvider);
  }
  
  public static Retrofit newInstance(kotlinx.serialization.json.Json json, NetworkConfiguration networkConfiguration, dagger.Lazy<okhttp3.OkHttpClient> lazyClient) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.providers.createRetrofit(json, networkConfiguration, lazyClient));
  }
  
  @Override
  public Retrofit get() {
    // Each get wraps the client provider in a fresh DoubleCheck.lazy, so the client is memoized
    // per Retrofit built, not across calls.
    return newInstance(clientProvider.get(), configProvider.get(), dagger.internal.DoubleCheck.lazy(converterProvider));
  }
}
