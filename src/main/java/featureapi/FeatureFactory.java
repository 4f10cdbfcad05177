/*
 * Supplies the FeatureApi by taking the holder from its provider on each get() and reading the API
 * out of it through FeatureAccess.getApi.
 */
package featureapi;

import javax.inject.Provider;
import lazy.ApiHolder;

public final class FeatureFactory implements dagger.internal.Factory<FeatureApi> {
  private final Provider<ApiHolder<FeatureApi>> holder;

  private FeatureFactory(Provider<ApiHolder<FeatureApi>> holder) {
    this.holder = holder;
  }

  public static FeatureFactory create(Provider<ApiHolder<FeatureApi>> holder) {
    return new FeatureFactory(holder);
  }

  @Override
  public FeatureApi get() {
    return FeatureAccess.getApi(holder.get());
  }
}
