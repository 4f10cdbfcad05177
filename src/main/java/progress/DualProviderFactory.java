package progress;

import hj.a_2;
import li.d_2;

import app.navigation.GlobalPlayerAudioSource;
import app.navigation.PlayerAccessor;

/**
 * Factory that builds a new CacheCurrentProgressJob per get() from two providers.
 */
public final class DualProviderFactory implements d_2<CacheCurrentProgressJob> {
  private final a_2<GlobalPlayerAudioSource> globalPlayerProvider;

  private final a_2<PlayerAccessor> playerAccessorProvider;

  public DualProviderFactory(a_2<GlobalPlayerAudioSource> globalPlayerProvider,
      a_2<PlayerAccessor> playerAccessorProvider) {
    this.globalPlayerProvider = globalPlayerProvider;
    this.playerAccessorProvider = playerAccessorProvider;
  }

  public static DualProviderFactory create(a_2<GlobalPlayerAudioSource> globalPlayerProvider,
      a_2<PlayerAccessor> playerAccessorProvider) {
    return new DualProviderFactory(globalPlayerProvider, playerAccessorProvider);
  }

  /**
   * Argument order matches the job's constructor: global player source first, then the player
   * accessor.
   */
  public static CacheCurrentProgressJob newInstance(GlobalPlayerAudioSource globalPlayer,
      PlayerAccessor exoPlayerController) {
    return new CacheCurrentProgressJob(globalPlayer, exoPlayerController);
  }

  @Override
  public CacheCurrentProgressJob get() {
    // Both providers are read on every call, so no instance is cached here.
    return newInstance(globalPlayerProvider.get(), playerAccessorProvider.get());
  }
}
