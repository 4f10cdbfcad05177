/*
 * Supplies AccountSubscriptionsRepository instances from three providers: pageStoreProvider yields
 * the AccountApi, clockProvider the PreferenceStore and keyProvider the string Cache. Each get
 * call reads all three once, in that order, and constructs a new repository, so no instance is
 * shared between calls.
 */
package account.repository;

import app.cache.Cache;
import app.preferences.PreferenceStore;
import network.api.AccountApi;

public final class PageCacheFactory implements dagger.internal.Factory<AccountSubscriptionsRepository> {
  private final javax.inject.Provider<AccountApi> pageStoreProvider;

  private final javax.inject.Provider<PreferenceStore> clockProvider;

  private final javax.inject.Provider<Cache<String>> keyProvider;

  public PageCacheFactory(javax.inject.Provider<AccountApi> pageStoreProvider,
      javax.inject.Provider<PreferenceStore> clockProvider, javax.inject.Provider<Cache<String>> keyProvider) {
    this.pageStoreProvider = pageStoreProvider;
    this.clockProvider = clockProvider;
    this.keyProvider = keyProvider;
  }

  public static PageCacheFactory create(javax.inject.Provider<AccountApi> pageStoreProvider,
      javax.inject.Provider<PreferenceStore> clockProvider, javax.inject.Provider<Cache<String>> keyProvider) {
    return new PageCacheFactory(pageStoreProvider, clockProvider, keyProvider);
  }

  /**
   * Argument order must match the repository constructor: api, preference store, then cache; the
   * three types differ, so a swapped order would not compile.
   */
  public static AccountSubscriptionsRepository newInstance(AccountApi pageStore,
      PreferenceStore clock, Cache<String> key) {
    return new AccountSubscriptionsRepository(pageStore, clock, key);
  }

  @Override
  public AccountSubscriptionsRepository get() {
    return newInstance(pageStoreProvider.get(), clockProvider.get(), keyProvider.get());
  }
}
