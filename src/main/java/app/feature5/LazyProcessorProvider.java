package app.feature5;

import di.Factory;
import di.Preconditions;
import inject.Provider;

/**
 * Turns a ProcessorFactoryProvider into its lazy ProcessorProvider holder.
 */
public final class LazyProcessorProvider implements Factory<api.ApiHolder<ProcessorProvider>> {
  private final Provider<ProcessorFactoryProvider> processorProvider;

  public LazyProcessorProvider(Provider<ProcessorFactoryProvider> processorProvider) {
    this.processorProvider = processorProvider;
  }

  public static LazyProcessorProvider create(Provider<ProcessorFactoryProvider> processorProvider) {
    return new LazyProcessorProvider(processorProvider);
  }

  public static api.ApiHolder<ProcessorProvider> newInstance(
      ProcessorFactoryProvider processorProvider) {
    // A null holder from FeatureModule fails here instead of reaching injection sites.
    return Preconditions.checkProvided(FeatureModule.getApiHolder(processorProvider));
  }

  @Override
  public api.ApiHolder<ProcessorProvider> get() {
    return newInstance(processorProvider.get());
  }
}
