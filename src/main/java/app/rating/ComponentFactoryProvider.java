package app.rating;

import lazy.ApiHolder;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Turns a ComponentProvider into the ApiHolder that the rating dialog component is read from.
 */
public final class ComponentFactoryProvider implements Factory<ApiHolder<RateDialogComponent>> {
  private final Provider<ComponentProvider> componentProviderProvider;

  public ComponentFactoryProvider(Provider<ComponentProvider> componentProviderProvider) {
    this.componentProviderProvider=componentProviderProvider;
  }

  @Override
  public ApiHolder<RateDialogComponent> get() {
    // Asks its handle for a ComponentProvider again on every get().
    return provideComponentFactory(componentProviderProvider.get());
  }

  public static ComponentFactoryProvider create(Provider<ComponentProvider> componentProviderProvider) {
    return new ComponentFactoryProvider(componentProviderProvider);
  }

  public static ApiHolder<RateDialogComponent> provideComponentFactory(ComponentProvider componentProvider) {
    // The module result is passed through g.e, in the same way as the other module-backed
    // providers here.
    return Preconditions.checkNotNullFromProvides(RateDialogModule.provideComponentFactory(componentProvider));
  }
}
