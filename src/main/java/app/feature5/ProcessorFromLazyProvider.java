/*
 * Dagger-style factory that gets the lazy holder from its provider on each get() and unwraps it
 * into a ProcessorProvider through FeatureModule.getApi.
 */
package app.feature5;

import lazy.ApiHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProcessorFromLazyProvider implements Factory<ProcessorProvider> {
  private final Provider<ApiHolder<ProcessorProvider>> lazyProvider;

  public ProcessorFromLazyProvider(Provider<ApiHolder<ProcessorProvider>> lazyProvider) {
    this.lazyProvider = lazyProvider;
  }

  public static ProcessorFromLazyProvider create(
      Provider<ApiHolder<ProcessorProvider>> lazyProvider) {
    return new ProcessorFromLazyProvider(lazyProvider);
  }

  public static ProcessorProvider newInstance(
      ApiHolder<ProcessorProvider> lazyProvider) {
    // A null from getApi becomes a NullPointerException here rather than a null ProcessorProvider.
    return Preconditions.checkNotNullFromProvides(FeatureModule.getApi(lazyProvider));
  }

  @Override
  public ProcessorProvider get() {
    return newInstance(lazyProvider.get());
  }
}
