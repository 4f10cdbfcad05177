package app.network;

/**
 * Builds the plain API converter from three interceptors.
 */
public final class ApiConverterProvider implements li.d_2<zk.o_2> {
  private final hj.a_2<zk.n_2> adapterProvider;
  
  private final hj.a_2<zk.n_2> configProvider;
  
  private final hj.a_2<zk.n_2> gsonProvider;
  
  /**
   * provider2 is stored in gsonProvider and provider3 in configProvider, and get() passes them
   * back in parameter order.
   */
  public ApiConverterProvider(hj.a_2<zk.n_2> provider1, hj.a_2<zk.n_2> provider2, hj.a_2<zk.n_2> provider3) {
    this.adapterProvider = provider1;
    this.gsonProvider = provider2;
    this.configProvider = provider3;
  }
  
  public static ApiConverterProvider create(hj.a_2<zk.n_2> provider1, hj.a_2<zk.n_2> provider2, hj.a_2<zk.n_2> provider3) {
    return new ApiConverterProvider(provider1, provider2, provider3);
  }
  
  public static zk.o_2 newInstance(zk.n_2 interceptor1, zk.n_2 interceptor2, zk.n_2 interceptor3) {
    return li.g.e(NetworkModule.providers.createApiConverter(interceptor1, interceptor2, interceptor3));
  }
  
  @Override
  public zk.o_2 get() {
    // The arguments follow the order 1, 2, 3, matching createApiConverter.
    return newInstance(adapterProvider.get(), gsonProvider.get(), configProvider.get());
  }
}
