package app.network;

import retrofit2.Retrofit;

public final class RetrofitProvider implements li.d_2<Retrofit> {
  private final hj.a_2<Retrofit> baseProvider;
  
  private final hj.a_2<zk.o_2> converterProvider;
  
  public RetrofitProvider(hj.a_2<Retrofit> baseProvider, hj.a_2<zk.o_2> converterProvider) {
    this.baseProvider = baseProvider;
    this.converterProvider = converterProvider;
  }
  
  public static RetrofitProvider create(hj.a_2<Retrofit> baseProvider, hj.a_2<zk.o_2> converterProvider) {
    return new RetrofitProvider(baseProvider, converterProvider);
  }
  
  /**
   * The converter arrives lazily, so it is not built until Retrofit first uses it.
   */
  public static Retrofit newInstance(Retrofit retrofit, ki.a_2<zk.o_2> lazyClient) {
    return li.g.e(NetworkModule.providers.createRetrofit(retrofit, lazyClient));
  }
  
  @Override
  public Retrofit get() {
    // li.c_2.a wraps the converter provider lazily, which defers the converter work until the base
    // Retrofit needs it.
    return newInstance(baseProvider.get(), li.c_2.a(converterProvider));
  }
}
