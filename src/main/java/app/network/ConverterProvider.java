/*
 * Builds an OkHttpClient from four interceptors and an OkHttp Authenticator through
 * NetworkModule.providers.createNetworkClient, resolving all five providers anew on each get() and
 * caching nothing. In AppComponentModule it receives the logging, user-agent, locale and auth
 * interceptors plus the token authenticator, and is memoized there with DoubleCheck.
 */
package app.network;

public final class ConverterProvider implements dagger.internal.Factory<okhttp3.OkHttpClient> {
  private final javax.inject.Provider<okhttp3.Interceptor> adapterProvider;
  
  private final javax.inject.Provider<okhttp3.Interceptor> callFactoryProvider;
  
  private final javax.inject.Provider<okhttp3.Authenticator> clientProvider;
  
  private final javax.inject.Provider<okhttp3.Interceptor> converterProvider;
  
  private final javax.inject.Provider<okhttp3.Interceptor> defaultAdapterProvider;
  
  /**
   * Fields are assigned by position regardless of their names: provider1 to
   * defaultAdapterProvider, provider2 to converterProvider, provider3 to callFactoryProvider,
   * provider4 to adapterProvider and the authenticator to clientProvider. get() reads them back in
   * that order, so arguments reach createNetworkClient in constructor order.
   */
  public ConverterProvider(javax.inject.Provider<okhttp3.Interceptor> provider1, javax.inject.Provider<okhttp3.Interceptor> provider2, javax.inject.Provider<okhttp3.Interceptor> provider3, javax.inject.Provider<okhttp3.Interceptor> provider4, javax.inject.Provider<okhttp3.Authenticator> authenticatorProvider) {
    this.defaultAdapterProvider = provider1;
    this.converterProvider = provider2;
    this.callFactoryProvider = provider3;
    this.adapterProvider = provider4;
    this.clientProvider = authenticatorProvider;
  }
  
  public static ConverterProvider create(javax.inject.Provider<okhttp3.Interceptor> provider1, javax.inject.Provider<okhttp3.Interceptor> provider2, javax.inject.Provider<okhttp3.Interceptor> provider3, javax.inject.Provider<okhttp3.Interceptor> provider4, javax.inject.Provider<okhttp3.Authenticator> authenticatorProvider) {
    return new ConverterProvider(provider1, provider2, provider3, provider4, authenticatorProvider);
  }
  
  public static okhttp3.OkHttpClient newInstance(okhttp3.Interceptor interceptor1, okhttp3.Interceptor interceptor2, okhttp3.Interceptor interceptor3, okhttp3.Interceptor interceptor4, okhttp3.Authenticator authenticator) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.providers.createNetworkClient(interceptor1, interceptor2, interceptor3, interceptor4, authenticator));
  }
  
  @Override
  public okhttp3.OkHttpClient get() {
    return newInstance(defaultAdapterProvider.get(), converterProvider.get(), callFactoryProvider.get(), adapterProvider.get(), clientProvider.get());
  }
}
