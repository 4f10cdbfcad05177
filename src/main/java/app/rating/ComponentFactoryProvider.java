package app.rating;

import featureapi.ApiHolder;
import hj.a_2;
import li.d_2;
import li.g;

/**
 * Turns a ComponentProvider into the ApiHolder that the rating dialog component is read from.
 */
public final class ComponentFactoryProvider implements d_2<ApiHolder<RateDialogComponent>> {
  private final a_2<ComponentProvider> componentProviderProvider;

  public ComponentFactoryProvider(a_2<ComponentProvider> componentProviderProvider) {
    this.componentProviderProvider=componentProviderProvider;
  }

  @Override
  public ApiHolder<RateDialogComponent> get() {
    // Asks its handle for a ComponentProvider again on every get().
    return provideComponentFactory(componentProviderProvider.get());
  }

  public static ComponentFactoryProvider create(a_2<ComponentProvider> componentProviderProvider) {
    return new ComponentFactoryProvider(componentProviderProvider);
  }

  public static ApiHolder<RateDialogComponent> provideComponentFactory(ComponentProvider componentProvider) {
    // The module result is passed through g.e, in the same way as the other module-backed
    // providers here.
    return g.e(RateDialogModule.provideComponentFactory(componentProvider));
  }
}
