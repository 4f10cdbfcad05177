/*
 * Dagger factory that builds a PlayerControlsDelegate around the GlobalPlayer its provider
 * supplies.
 */
package player.delegates;

import app.player.global.GlobalPlayer;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RatingStoreFactory implements Factory<PlayerControlsDelegate> {
  private final Provider<GlobalPlayer> repositoryProvider;

  public RatingStoreFactory(Provider<GlobalPlayer> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PlayerControlsDelegate get() {
    // Reads the provider on every call and wraps the result in a new delegate; whether the player
    // is shared depends on how that provider is bound.
    return newInstance(repositoryProvider.get());
  }

  public static RatingStoreFactory create(Provider<GlobalPlayer> repositoryProvider) {
    return new RatingStoreFactory(repositoryProvider);
  }

  public static PlayerControlsDelegate newInstance(GlobalPlayer repository) {
    return new PlayerControlsDelegate(repository);
  }
}
