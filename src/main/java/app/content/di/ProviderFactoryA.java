package app.content.di;

import app.preferences.PreferenceStore;

/**
 * Builds a layout store over the preference store on each get.
 */
public final class ProviderFactoryA implements li.d_2<StoriesLayoutStore> {
  private final hj.a_2<PreferenceStore> provider;

  public ProviderFactoryA(hj.a_2<PreferenceStore> provider) {
    this.provider = provider;
  }

  public static ProviderFactoryA create(hj.a_2<PreferenceStore> provider) {
    return new ProviderFactoryA(provider);
  }

  public static StoriesLayoutStore newInstance(PreferenceStore preferenceStore) {
    return new StoriesLayoutStore(preferenceStore);
  }

  @Override
  public StoriesLayoutStore get() {
    return newInstance(provider.get());
  }
}
