/*
 * Dagger factory that builds a new FirstRunStore on each get(), over the PreferenceStore supplied
 * by its provider.
 */
package app.content.di;

import app.preferences.PreferenceStore;

public final class ProviderFactoryB implements dagger.internal.Factory<FirstRunStore> {
  private final javax.inject.Provider<PreferenceStore> provider;

  public ProviderFactoryB(javax.inject.Provider<PreferenceStore> provider) {
    this.provider = provider;
  }

  public static ProviderFactoryB create(javax.inject.Provider<PreferenceStore> provider) {
    return new ProviderFactoryB(provider);
  }

  /**
   * Static, so code that already holds a PreferenceStore can build a FirstRunStore without a
   * provider.
   */
  public static FirstRunStore newInstance(PreferenceStore preferenceStore) {
    return new FirstRunStore(preferenceStore);
  }

  @Override
  public FirstRunStore get() {
    return newInstance(provider.get());
  }
}
