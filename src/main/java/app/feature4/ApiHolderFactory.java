/*
 * Dagger Factory for the billing ApiHolder: get reads the FeatureHolder provider and passes its
 * value to FeatureApi.featureApiHolder.
 */
package app.feature4;

import lazy.ApiHolder;

public final class ApiHolderFactory implements dagger.internal.Factory<ApiHolder<ApiService>> {
  private final javax.inject.Provider<FeatureHolder> featureProvider;

  private ApiHolderFactory(javax.inject.Provider<FeatureHolder> featureProvider) {
    this.featureProvider = featureProvider;
  }

  public static ApiHolderFactory create(javax.inject.Provider<FeatureHolder> featureProvider) {
    return new ApiHolderFactory(featureProvider);
  }

  @Override
  public ApiHolder<ApiService> get() {
    // If featureApiHolder returns null, checkNotNullFromProvides throws, so get never returns
    // null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureApi.featureApiHolder(featureProvider.get()));
  }
}
