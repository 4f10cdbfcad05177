package app.network;

/**
 * Assembles the authenticated converter from four interceptors plus an authenticator.
 */
public final class ConverterProvider implements li.d_2<zk.o_2> {
  private final hj.a_2<zk.n_2> adapterProvider;
  
  private final hj.a_2<zk.n_2> callFactoryProvider;
  
  private final hj.a_2<zk.a_2> clientProvider;
  
  private final hj.a_2<zk.n_2> converterProvider;
  
  private final hj.a_2<zk.n_2> defaultAdapterProvider;
  
  /**
   * The field names do not follow parameter order: provider1 goes to defaultAdapterProvider,
   * provider2 to converterProvider, provider3 to callFactoryProvider and provider4 to
   * adapterProvider. Keep the get() argument order aligned with createConverter.
   */
  public ConverterProvider(hj.a_2<zk.n_2> provider1, hj.a_2<zk.n_2> provider2, hj.a_2<zk.n_2> provider3, hj.a_2<zk.n_2> provider4, hj.a_2<zk.a_2> authenticatorProvider) {
    this.defaultAdapterProvider = provider1;
    this.converterProvider = provider2;
    this.callFactoryProvider = provider3;
    this.adapterProvider = provider4;
    this.clientProvider = authenticatorProvider;
  }
  
  public static ConverterProvider create(hj.a_2<zk.n_2> provider1, hj.a_2<zk.n_2> provider2, hj.a_2<zk.n_2> provider3, hj.a_2<zk.n_2> provider4, hj.a_2<zk.a_2> authenticatorProvider) {
    return new ConverterProvider(provider1, provider2, provider3, provider4, authenticatorProvider);
  }
  
  public static zk.o_2 newInstance(zk.n_2 interceptor1, zk.n_2 interceptor2, zk.n_2 interceptor3, zk.n_2 interceptor4, zk.a_2 authenticator) {
    return li.g.e(NetworkModule.providers.createConverter(interceptor1, interceptor2, interceptor3, interceptor4, authenticator));
  }
  
  @Override
  public zk.o_2 get() {
    // The providers are passed in constructor parameter order 1 through 4, then the authenticator.
    return newInstance(defaultAdapterProvider.get(), converterProvider.get(), callFactoryProvider.get(), adapterProvider.get(), clientProvider.get());
  }
}
