/*
 * Supplies an ApiHolder<Details> by resolving a DetailsProvider and passing it to
 * FeatureFactory.getProvider. Each get() repeats both steps with no caching. A null from
 * getProvider throws NullPointerException instead of being returned.
 */
package feature.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import lazy.ApiHolder;

public final class DetailsProviderFactory implements Factory<ApiHolder<Details>> {
  private final Provider<DetailsProvider> bindingsProvider;

  public DetailsProviderFactory(Provider<DetailsProvider> bindingsProvider) {
    this.bindingsProvider = bindingsProvider;
  }

  @Override
  public ApiHolder<Details> get() {
    return newInstance(bindingsProvider.get());
  }

  public static DetailsProviderFactory create(Provider<DetailsProvider> bindingsProvider) {
    return new DetailsProviderFactory(bindingsProvider);
  }

  public static ApiHolder<Details> newInstance(DetailsProvider bindings) {
    return Preconditions.checkNotNullFromProvides(FeatureFactory.getProvider(bindings));
  }
}
