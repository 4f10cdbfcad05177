/*
 * Dagger factory that builds a GlobalPlayerListener from an audio source, a coroutine scope and a
 * PlayerAccessor. get() resolves the three handles and passes the values to newInstance, which
 * calls the constructor. Nothing is cached here, so each get() yields a separate listener. create
 * only wraps the handles, and newInstance can build from values that are already resolved.
 */
package app.navigation;

import kotlinx.coroutines.CoroutineScope;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class NavigationHandlerProvider implements Factory<GlobalPlayerListener> {
  private final Provider<GlobalPlayerAudioSource> audioSourceProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<PlayerAccessor> playerAccessorProvider;

  public NavigationHandlerProvider(Provider<GlobalPlayerAudioSource> audioSourceProvider,
      Provider<CoroutineScope> scopeProvider, Provider<PlayerAccessor> playerAccessorProvider) {
    this.audioSourceProvider=audioSourceProvider;
    this.scopeProvider=scopeProvider;
    this.playerAccessorProvider=playerAccessorProvider;
  }

  @Override
  public GlobalPlayerListener get() {
    // Java evaluates arguments left to right, so the audio source is resolved first, then the
    // scope, then the accessor.
    return newInstance(audioSourceProvider.get(), scopeProvider.get(), playerAccessorProvider.get());
  }

  public static NavigationHandlerProvider create(Provider<GlobalPlayerAudioSource> audioSourceProvider,
      Provider<CoroutineScope> scopeProvider, Provider<PlayerAccessor> playerAccessorProvider) {
    return new NavigationHandlerProvider(audioSourceProvider, scopeProvider, playerAccessorProvider);
  }

  public static GlobalPlayerListener newInstance(GlobalPlayerAudioSource audioSource, CoroutineScope scope,
      PlayerAccessor playerAccessor) {
    return new GlobalPlayerListener(audioSource, scope, playerAccessor);
  }
}
