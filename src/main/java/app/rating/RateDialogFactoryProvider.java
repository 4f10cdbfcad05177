package app.rating;

import lazy.ApiHolder;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Turns a ComponentProviderImpl into the ApiHolder that the rating dialog component is read from.
 */
public final class RateDialogFactoryProvider implements Factory<ApiHolder<RateDialogComponent>> {
  private final Provider<ComponentProviderImpl> componentProviderProvider;

  public RateDialogFactoryProvider(Provider<ComponentProviderImpl> componentProviderProvider) {
    this.componentProviderProvider=componentProviderProvider;
  }

  @Override
  public ApiHolder<RateDialogComponent> get() {
    // Asks its handle for a ComponentProviderImpl again on every get().
    return provideComponentFactory(componentProviderProvider.get());
  }

  public static RateDialogFactoryProvider create(Provider<ComponentProviderImpl> componentProviderProvider) {
    return new RateDialogFactoryProvider(componentProviderProvider);
  }

  public static ApiHolder<RateDialogComponent> provideComponentFactory(ComponentProviderImpl componentProvider) {
    // The module result is passed through g.e, in the same way as the other module-backed
    // providers here.
    return Preconditions.checkNotNullFromProvides(SearchFeatureFactory.getApiHolder(componentProvider));
  }
}
