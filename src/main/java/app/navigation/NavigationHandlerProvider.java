package app.navigation;

import fk.m0_2;
import hj.a_2;
import li.d_2;

/**
 * Builds a GlobalPlayerListener from the audio source, an m0_2 value and the player accessor.
 */
public final class NavigationHandlerProvider implements d_2<GlobalPlayerListener> {
  private final a_2<GlobalPlayerAudioSource> audioSourceProvider;

  private final a_2<m0_2> scopeProvider;

  private final a_2<PlayerAccessor> playerAccessorProvider;

  public NavigationHandlerProvider(a_2<GlobalPlayerAudioSource> audioSourceProvider,
      a_2<m0_2> scopeProvider, a_2<PlayerAccessor> playerAccessorProvider) {
    this.audioSourceProvider=audioSourceProvider;
    this.scopeProvider=scopeProvider;
    this.playerAccessorProvider=playerAccessorProvider;
  }

  @Override
  public GlobalPlayerListener get() {
    // Each call yields a new listener with freshly resolved dependencies.
    return newInstance(audioSourceProvider.get(), scopeProvider.get(), playerAccessorProvider.get());
  }

  public static NavigationHandlerProvider create(a_2<GlobalPlayerAudioSource> audioSourceProvider,
      a_2<m0_2> scopeProvider, a_2<PlayerAccessor> playerAccessorProvider) {
    return new NavigationHandlerProvider(audioSourceProvider, scopeProvider, playerAccessorProvider);
  }

  /**
   * The constructor order here is audio source, m0_2, then accessor, which differs from the order
   * used in the sibling factories.
   */
  public static GlobalPlayerListener newInstance(GlobalPlayerAudioSource audioSource, m0_2 scope,
      PlayerAccessor playerAccessor) {
    return new GlobalPlayerListener(audioSource, scope, playerAccessor);
  }
}
