/*
 * Dagger Factory for ApiService: get reads the holder provider and returns FeatureApi.resolveApi
 * of that holder.
 */
package app.feature4;

import lazy.ApiHolder;

public final class ApiServiceFactory implements dagger.internal.Factory<ApiService> {
  private final javax.inject.Provider<ApiHolder<ApiService>> holderProvider;

  private ApiServiceFactory(javax.inject.Provider<ApiHolder<ApiService>> holderProvider) {
    this.holderProvider = holderProvider;
  }

  public static ApiServiceFactory create(javax.inject.Provider<ApiHolder<ApiService>> holderProvider) {
    return new ApiServiceFactory(holderProvider);
  }

  @Override
  public ApiService get() {
    // If resolveApi returns null, checkNotNullFromProvides throws instead of passing null on.
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureApi.resolveApi(holderProvider.get()));
  }
}
