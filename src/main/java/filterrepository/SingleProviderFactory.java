package filterrepository;

import hj.a_2;
import li.d_2;

import app.preferences.PreferenceStore;

/**
 * Factory that builds a new FiltersRepository per get() from the provided PreferenceStore.
 */
public final class SingleProviderFactory implements d_2<FiltersRepository> {
  private final a_2<PreferenceStore> preferenceStoreProvider;

  public SingleProviderFactory(a_2<PreferenceStore> preferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static SingleProviderFactory create(a_2<PreferenceStore> preferenceStoreProvider) {
    return new SingleProviderFactory(preferenceStoreProvider);
  }

  /**
   * Builds the repository directly, for callers that already hold a PreferenceStore.
   */
  public static FiltersRepository newInstance(PreferenceStore storage) {
    return new FiltersRepository(storage);
  }

  @Override
  public FiltersRepository get() {
    // The store is fetched on every call, so each result may get a fresh store if the provider is
    // unscoped.
    return newInstance(preferenceStoreProvider.get());
  }
}
