package app.feature2;

import featureapi.ApiHolder;

/**
 * Obtains the ApiHolder for AppDependencies from a DependenciesProvider.
 */
public final class ProviderFactory implements li.d_2<ApiHolder<AppDependencies>> {
  private final hj.a_2<DependenciesProvider> dependenciesProvider;

  public ProviderFactory(hj.a_2<DependenciesProvider> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  /**
   * Reads the provider again on each call, then asks ApiModule for its holder.
   */
  @Override
  public ApiHolder<AppDependencies> get() {
    return newInstance(dependenciesProvider.get());
  }

  public static ProviderFactory create(hj.a_2<DependenciesProvider> dependenciesProvider) {
    return new ProviderFactory(dependenciesProvider);
  }

  /**
   * The result of ApiModule.getApiHolder goes through li.g.e before being returned.
   */
  public static ApiHolder<AppDependencies> newInstance(DependenciesProvider dependenciesProvider) {
    return li.g.e(ApiModule.getApiHolder(dependenciesProvider));
  }
}
