package app.feature5;

import di.Factory;
import di.Preconditions;
import inject.Provider;

/**
 * Extracts the ProcessorProvider API from a lazy holder on each get.
 */
public final class ProcessorFromLazyProvider implements Factory<ProcessorProvider> {
  private final Provider<api.ApiHolder<ProcessorProvider>> lazyProvider;

  public ProcessorFromLazyProvider(Provider<api.ApiHolder<ProcessorProvider>> lazyProvider) {
    this.lazyProvider = lazyProvider;
  }

  public static ProcessorFromLazyProvider create(
      Provider<api.ApiHolder<ProcessorProvider>> lazyProvider) {
    return new ProcessorFromLazyProvider(lazyProvider);
  }

  public static ProcessorProvider newInstance(
      api.ApiHolder<ProcessorProvider> lazyProvider) {
    // A null API from the holder fails here rather than reaching callers.
    return Preconditions.checkProvided(FeatureModule.getApi(lazyProvider));
  }

  @Override
  public ProcessorProvider get() {
    return newInstance(lazyProvider.get());
  }
}
