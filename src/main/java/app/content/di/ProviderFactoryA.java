/*
 * Dagger factory that builds a new StoriesLayoutStore on each get(), over the PreferenceStore
 * supplied by its provider.
 */
package app.content.di;

import app.preferences.PreferenceStore;

public final class ProviderFactoryA implements dagger.internal.Factory<StoriesLayoutStore> {
  private final javax.inject.Provider<PreferenceStore> provider;

  public ProviderFactoryA(javax.inject.Provider<PreferenceStore> provider) {
    this.provider = provider;
  }

  public static ProviderFactoryA create(javax.inject.Provider<PreferenceStore> provider) {
    return new ProviderFactoryA(provider);
  }

  /**
   * Static, so code that already holds a PreferenceStore can build the store without going through
   * a provider.
   */
  public static StoriesLayoutStore newInstance(PreferenceStore preferenceStore) {
    return new StoriesLayoutStore(preferenceStore);
  }

  @Override
  public StoriesLayoutStore get() {
    return newInstance(provider.get());
  }
}
