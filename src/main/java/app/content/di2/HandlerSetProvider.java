/*
 * Produces the set of CacheLayer handlers by passing a Cache<String> and a PreferenceStore to
 * ContentDataModule.provideHandlerSet, and throws if that set is null.
 */
package app.content.di2;

import app.cache.Cache;
import app.preferences.PreferenceStore;
import app.cache.CacheLayer;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerSetProvider implements Factory<Set<CacheLayer>> {
  private final ContentDataModule module;

  private final Provider<Cache<String>> cacheProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public HandlerSetProvider(ContentDataModule module, Provider<Cache<String>> cacheProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public Set<CacheLayer> get() {
    // Reads both providers on every call, so each get yields a newly built set.
    return provideHandlers(module, cacheProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * The component calls this static method directly, passing a fresh memory cache and its scoped
   * PreferenceStore.
   */
  public static Set<CacheLayer> provideHandlers(ContentDataModule instance, Cache<String> cache,
      PreferenceStore preferenceStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideHandlerSet(cache, preferenceStore));
  }
}
