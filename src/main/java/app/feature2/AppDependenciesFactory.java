/*
 * Dagger factory for AppDependencies. On every get() it fetches an ApiHolder from its provider and
 * hands it to ApiModule.getApi.
 */
package app.feature2;

import lazy.ApiHolder;

public final class AppDependenciesFactory implements dagger.internal.Factory<AppDependencies> {
  private final javax.inject.Provider<ApiHolder<AppDependencies>> apiHolderProvider;

  public AppDependenciesFactory(javax.inject.Provider<ApiHolder<AppDependencies>> apiHolderProvider) {
    this.apiHolderProvider = apiHolderProvider;
  }

  @Override
  public AppDependencies get() {
    return newInstance(apiHolderProvider.get());
  }

  public static AppDependenciesFactory create(
      javax.inject.Provider<ApiHolder<AppDependencies>> apiHolderProvider) {
    return new AppDependenciesFactory(apiHolderProvider);
  }

  public static AppDependencies newInstance(ApiHolder<AppDependencies> apiHolder) {
    // checkNotNullFromProvides throws NullPointerException if ApiModule.getApi returns null, so
    // callers never receive a null AppDependencies.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiModule.getApi(apiHolder));
  }
}
