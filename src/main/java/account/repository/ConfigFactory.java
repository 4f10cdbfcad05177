/*
 * Supplies CommonPremiumRepository instances by reading a PremiumApi and a string Cache from two
 * providers and passing them to the repository constructor; nothing is cached, so every get call
 * builds a fresh repository.
 */
package account.repository;

import app.cache.Cache;
import network.api.PremiumApi;

public final class ConfigFactory implements dagger.internal.Factory<CommonPremiumRepository> {
  private final javax.inject.Provider<PremiumApi> configProvider;

  private final javax.inject.Provider<Cache<String>> keyProvider;

  public ConfigFactory(javax.inject.Provider<PremiumApi> configProvider,
      javax.inject.Provider<Cache<String>> keyProvider) {
    this.configProvider = configProvider;
    this.keyProvider = keyProvider;
  }

  public static ConfigFactory create(javax.inject.Provider<PremiumApi> configProvider,
      javax.inject.Provider<Cache<String>> keyProvider) {
    return new ConfigFactory(configProvider, keyProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold both values.
   */
  public static CommonPremiumRepository newInstance(PremiumApi config, Cache<String> key) {
    return new CommonPremiumRepository(config, key);
  }

  @Override
  public CommonPremiumRepository get() {
    return newInstance(configProvider.get(), keyProvider.get());
  }
}
