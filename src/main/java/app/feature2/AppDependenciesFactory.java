package app.feature2;

import featureapi.ApiHolder;

/**
 * Obtains AppDependencies from the ApiHolder through ApiModule.getApi.
 */
public final class AppDependenciesFactory implements li.d_2<AppDependencies> {
  private final hj.a_2<ApiHolder<AppDependencies>> apiHolderProvider;

  public AppDependenciesFactory(hj.a_2<ApiHolder<AppDependencies>> apiHolderProvider) {
    this.apiHolderProvider = apiHolderProvider;
  }

  /**
   * Reads the holder again on every call.
   */
  @Override
  public AppDependencies get() {
    return newInstance(apiHolderProvider.get());
  }

  public static AppDependenciesFactory create(
      hj.a_2<ApiHolder<AppDependencies>> apiHolderProvider) {
    return new AppDependenciesFactory(apiHolderProvider);
  }

  /**
   * The result of ApiModule.getApi goes through li.g.e before being returned.
   */
  public static AppDependencies newInstance(ApiHolder<AppDependencies> apiHolder) {
    return li.g.e(ApiModule.getApi(apiHolder));
  }
}
