/*
 * Returns the Cache<String> made by ContentDataModule.provideMemoryCache and rejects null; with no
 * caching here, each get calls the module again.
 */
package app.content.di2;

import app.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelFactoryProvider implements Factory<Cache<String>> {
  /**
   * Holds the module whose provideMemoryCache is invoked.
   */
  private final ContentDataModule component;

  public ViewModelFactoryProvider(ContentDataModule component) {
    this.component = component;
  }

  @Override
  public Cache<String> get() {
    return provideFactory(component);
  }

  public static Cache<String> provideFactory(ContentDataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMemoryCache());
  }

  public static ViewModelFactoryProvider create(ContentDataModule component) {
    return new ViewModelFactoryProvider(component);
  }
}
