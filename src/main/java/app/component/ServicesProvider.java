/*
 * Yields Services by taking an ApiHolder from the wrapped provider on each get() and unwrapping it
 * with FeatureApis.unwrapApi. A null unwrap result throws a NullPointerException from
 * checkNotNullFromProvides, and nothing is cached.
 */
package app.component;

import lazy.ApiHolder;

public final class ServicesProvider implements dagger.internal.Factory<Services> {
  private final javax.inject.Provider<ApiHolder<Services>> provider;
  
  public ServicesProvider(javax.inject.Provider<ApiHolder<Services>> provider) {
    this.provider = provider;
  }
  
  public static ServicesProvider create(javax.inject.Provider<ApiHolder<Services>> provider) {
    return new ServicesProvider(provider);
  }
  
  public static Services newInstance(ApiHolder<Services> apiHolder) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureApis.unwrapApi(apiHolder));
  }
  
  @Override
  public Services get() {
    return newInstance(provider.get());
  }
}
