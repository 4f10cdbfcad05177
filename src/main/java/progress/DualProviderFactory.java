/*
 * Supplies CacheCurrentProgressJob objects by pairing a GlobalPlayerAudioSource with a
 * PlayerAccessor. Both providers are held from construction and create() only wraps the
 * constructor. newInstance() builds a job directly when a caller already holds both dependencies,
 * skipping the providers.
 */
package progress;

import javax.inject.Provider;
import dagger.internal.Factory;

import app.navigation.GlobalPlayerAudioSource;
import app.navigation.PlayerAccessor;

public final class DualProviderFactory implements Factory<CacheCurrentProgressJob> {
  private final Provider<GlobalPlayerAudioSource> globalPlayerProvider;

  private final Provider<PlayerAccessor> playerAccessorProvider;

  public DualProviderFactory(Provider<GlobalPlayerAudioSource> globalPlayerProvider,
      Provider<PlayerAccessor> playerAccessorProvider) {
    this.globalPlayerProvider = globalPlayerProvider;
    this.playerAccessorProvider = playerAccessorProvider;
  }

  public static DualProviderFactory create(Provider<GlobalPlayerAudioSource> globalPlayerProvider,
      Provider<PlayerAccessor> playerAccessorProvider) {
    return new DualProviderFactory(globalPlayerProvider, playerAccessorProvider);
  }

  public static CacheCurrentProgressJob newInstance(GlobalPlayerAudioSource globalPlayer,
      PlayerAccessor exoPlayerController) {
    return new CacheCurrentProgressJob(globalPlayer, exoPlayerController);
  }

  @Override
  public CacheCurrentProgressJob get() {
    // Both providers are queried on every call and a new job is built each time; nothing here
    // caches the result, so any sharing of the player objects depends on the providers passed in.
    return newInstance(globalPlayerProvider.get(), playerAccessorProvider.get());
  }
}
