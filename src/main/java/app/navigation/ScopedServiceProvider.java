package app.navigation;

import content.interactor.StoryRepository;
import fk.m0_2;
import hj.a_2;
import li.d_2;
import player.PlayerInteractor;

/**
 * Builds a GlobalPlayerAudioSource from the player interactor, the story repository and an m0_2
 * value.
 */
public final class ScopedServiceProvider implements d_2<GlobalPlayerAudioSource> {
  private final a_2<PlayerInteractor> playerInteractorProvider;

  private final a_2<StoryRepository> storyRepositoryProvider;

  private final a_2<m0_2> scopeProvider;

  public ScopedServiceProvider(a_2<PlayerInteractor> playerInteractorProvider,
      a_2<StoryRepository> storyRepositoryProvider, a_2<m0_2> scopeProvider) {
    this.playerInteractorProvider=playerInteractorProvider;
    this.storyRepositoryProvider=storyRepositoryProvider;
    this.scopeProvider=scopeProvider;
  }

  @Override
  public GlobalPlayerAudioSource get() {
    // All three handles are resolved anew on each call, so instances are shared only if the
    // handles themselves are scoped.
    return newInstance(playerInteractorProvider.get(), storyRepositoryProvider.get(), scopeProvider.get());
  }

  public static ScopedServiceProvider create(a_2<PlayerInteractor> playerInteractorProvider,
      a_2<StoryRepository> storyRepositoryProvider, a_2<m0_2> scopeProvider) {
    return new ScopedServiceProvider(playerInteractorProvider, storyRepositoryProvider, scopeProvider);
  }

  /**
   * Parameter order matches the GlobalPlayerAudioSource constructor; reordering the arguments
   * would hand values to the wrong parameter.
   */
  public static GlobalPlayerAudioSource newInstance(PlayerInteractor playerInteractor,
      StoryRepository storyRepository, m0_2 scope) {
    return new GlobalPlayerAudioSource(playerInteractor, storyRepository, scope);
  }
}
