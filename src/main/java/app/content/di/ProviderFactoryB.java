package app.content.di;

import app.preferences.PreferenceStore;

/**
 * Builds a first-run store over the preference store on each get.
 */
public final class ProviderFactoryB implements li.d_2<FirstRunStore> {
  private final hj.a_2<PreferenceStore> provider;

  public ProviderFactoryB(hj.a_2<PreferenceStore> provider) {
    this.provider = provider;
  }

  public static ProviderFactoryB create(hj.a_2<PreferenceStore> provider) {
    return new ProviderFactoryB(provider);
  }

  public static FirstRunStore newInstance(PreferenceStore preferenceStore) {
    return new FirstRunStore(preferenceStore);
  }

  @Override
  public FirstRunStore get() {
    return newInstance(provider.get());
  }
}
