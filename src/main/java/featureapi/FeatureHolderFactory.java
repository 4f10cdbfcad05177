/*
 * Provides the FeatureApi holder: each get() takes the FeatureService from its provider and passes
 * it to FeatureAccess.holderOf, which yields the ApiHolder.
 */
package featureapi;

import javax.inject.Provider;
import lazy.ApiHolder;

public final class FeatureHolderFactory implements dagger.internal.Factory<ApiHolder<FeatureApi>> {
  private final Provider<FeatureService> service;

  private FeatureHolderFactory(Provider<FeatureService> service) {
    this.service = service;
  }

  public static FeatureHolderFactory create(Provider<FeatureService> service) {
    return new FeatureHolderFactory(service);
  }

  @Override
  public ApiHolder<FeatureApi> get() {
    return FeatureAccess.holderOf(service.get());
  }
}
