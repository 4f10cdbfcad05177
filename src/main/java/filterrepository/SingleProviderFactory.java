/*
 * Supplies FiltersRepository instances through Dagger's Factory interface. get() pulls a
 * PreferenceStore from the held provider and passes it to newInstance, which constructs a new
 * repository each time; create() is a static route to the same constructor.
 */
package filterrepository;

import javax.inject.Provider;
import dagger.internal.Factory;

import app.preferences.PreferenceStore;

public final class SingleProviderFactory implements Factory<FiltersRepository> {
  private final Provider<PreferenceStore> preferenceStoreProvider;

  public SingleProviderFactory(Provider<PreferenceStore> preferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static SingleProviderFactory create(Provider<PreferenceStore> preferenceStoreProvider) {
    return new SingleProviderFactory(preferenceStoreProvider);
  }

  public static FiltersRepository newInstance(PreferenceStore storage) {
    return new FiltersRepository(storage);
  }

  @Override
  public FiltersRepository get() {
    return newInstance(preferenceStoreProvider.get());
  }
}
