package app.component;

import holder.ApiHolder;

/**
 * Unwraps Services from the holder produced by the upstream provider on each get().
 */
public final class ServicesProvider implements li.d_2<Services> {
  private final hj.a_2<ApiHolder<Services>> provider;
  
  public ServicesProvider(hj.a_2<ApiHolder<Services>> provider) {
    this.provider = provider;
  }
  
  public static ServicesProvider create(hj.a_2<ApiHolder<Services>> provider) {
    return new ServicesProvider(provider);
  }
  
  /**
   * The unwrapped Services is passed through li.g.e before it is returned.
   */
  public static Services newInstance(ApiHolder<Services> apiHolder) {
    return li.g.e(FeatureApis.unwrapApi(apiHolder));
  }
  
  @Override
  public Services get() {
    return newInstance(provider.get());
  }
}
