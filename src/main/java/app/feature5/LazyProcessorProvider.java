/*
 * Dagger-style factory that resolves a ComponentModuleProvider on each get() and asks
 * FeatureModule.getApiHolder for its lazy ProcessorProvider holder.
 */
package app.feature5;

import lazy.ApiHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Turns a ComponentModuleProvider into its lazy ProcessorProvider holder.
 */
public final class LazyProcessorProvider implements Factory<ApiHolder<ProcessorProvider>> {
  private final Provider<ComponentModuleProvider> processorProvider;

  public LazyProcessorProvider(Provider<ComponentModuleProvider> processorProvider) {
    this.processorProvider = processorProvider;
  }

  public static LazyProcessorProvider create(Provider<ComponentModuleProvider> processorProvider) {
    return new LazyProcessorProvider(processorProvider);
  }

  public static ApiHolder<ProcessorProvider> newInstance(
      ComponentModuleProvider processorProvider) {
    // checkNotNullFromProvides throws NullPointerException if getApiHolder returns null, so
    // callers never receive a null holder.
    return Preconditions.checkNotNullFromProvides(FeatureModule.getApiHolder(processorProvider));
  }

  @Override
  public ApiHolder<ProcessorProvider> get() {
    // No caching happens here; any caching depends on the supplied provider and on FeatureModule.
    return newInstance(processorProvider.get());
  }
}
