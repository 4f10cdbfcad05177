/*
 * Dagger factory for GlobalPlayerAudioSource, built from a PlayerInteractor, a StoryRepository and
 * a coroutine scope. The constructor and create store the three handles. get() resolves them and
 * newInstance calls the constructor, so each call returns a new audio source.
 */
package app.navigation;

import content.interactor.StoryRepository;
import kotlinx.coroutines.CoroutineScope;
import javax.inject.Provider;
import dagger.internal.Factory;
import player.PlayerInteractor;

public final class ScopedServiceProvider implements Factory<GlobalPlayerAudioSource> {
  private final Provider<PlayerInteractor> playerInteractorProvider;

  private final Provider<StoryRepository> storyRepositoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public ScopedServiceProvider(Provider<PlayerInteractor> playerInteractorProvider,
      Provider<StoryRepository> storyRepositoryProvider, Provider<CoroutineScope> scopeProvider) {
    this.playerInteractorProvider=playerInteractorProvider;
    this.storyRepositoryProvider=storyRepositoryProvider;
    this.scopeProvider=scopeProvider;
  }

  @Override
  public GlobalPlayerAudioSource get() {
    // Arguments are resolved in newInstance's order (interactor, repository, scope), and a handle
    // that fails to resolve prevents construction.
    return newInstance(playerInteractorProvider.get(), storyRepositoryProvider.get(), scopeProvider.get());
  }

  public static ScopedServiceProvider create(Provider<PlayerInteractor> playerInteractorProvider,
      Provider<StoryRepository> storyRepositoryProvider, Provider<CoroutineScope> scopeProvider) {
    return new ScopedServiceProvider(playerInteractorProvider, storyRepositoryProvider, scopeProvider);
  }

  public static GlobalPlayerAudioSource newInstance(PlayerInteractor playerInteractor,
      StoryRepository storyRepository, CoroutineScope scope) {
    return new GlobalPlayerAudioSource(playerInteractor, storyRepository, scope);
  }
}
