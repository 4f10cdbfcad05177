package app.network;

import network2.NetworkConfiguration;

import retrofit2.Retrofit;

public final class AuthRetrofitProvider implements li.d_2<Retrofit> {
  private final hj.a_2<wk.a_2> clientProvider;
  
  private final hj.a_2<NetworkConfiguration> configProvider;
  
  private final hj.a_2<zk.o_2> converterProvider;
  
  public AuthRetrofitProvider(hj.a_2<wk.a_2> clientProvider, hj.a_2<NetworkConfiguration> configProvider, hj.a_2<zk.o_2> converterProvider) {
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.converterProvider = converterProvider;
  }
  
  public static AuthRetrofitProvider create(hj.a_2<wk.a_2> clientProvider, hj.a_2<NetworkConfiguration> configProvider, hj.a_2<zk.o_2> converterProvider) {
    return new AuthRetrofitProvider(clientProvider, configProvider, converterProvider);
  }
  
  /**
   * The converter comes in lazily, which lets it depend on services that are themselves built from
   * this Retrofit.
   */
  public static Retrofit newInstance(wk.a_2 json, NetworkConfiguration networkConfiguration, ki.a_2<zk.o_2> lazyClient) {
    return li.g.e(NetworkModule.providers.createAuthRetrofit(json, networkConfiguration, lazyClient));
  }
  
  @Override
  public Retrofit get() {
    // A new Retrofit is built on each get(); whether it is reused depends on the wrapping where it
    // is bound.
    return newInstance(clientProvider.get(), configProvider.get(), li.c_2.a(converterProvider));
  }
}
