/*
 * Dagger factory that turns a DependenciesProvider into its ApiHolder<AppDependencies> through
 * ApiModule.getApiHolder. It fetches the DependenciesProvider afresh on each get() call.
 */
package app.feature2;

import lazy.ApiHolder;

public final class ProviderFactory implements dagger.internal.Factory<ApiHolder<AppDependencies>> {
  private final javax.inject.Provider<DependenciesProvider> dependenciesProvider;

  public ProviderFactory(javax.inject.Provider<DependenciesProvider> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public ApiHolder<AppDependencies> get() {
    return newInstance(dependenciesProvider.get());
  }

  public static ProviderFactory create(javax.inject.Provider<DependenciesProvider> dependenciesProvider) {
    return new ProviderFactory(dependenciesProvider);
  }

  public static ApiHolder<AppDependencies> newInstance(DependenciesProvider dependenciesProvider) {
    // A null result from ApiModule.getApiHolder is rejected with NullPointerException rather than
    // returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiModule.getApiHolder(dependenciesProvider));
  }
}
