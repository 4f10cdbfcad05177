/*
 * Builds a new DefaultPlayerSleepTimer on each get call, wrapping the GlobalPlayer read from the
 * single provider at that moment; newInstance does the same for a player already in hand.
 */
package callback;

import app.player.global.GlobalPlayer;
import dagger.internal.Factory;

public final class ModelFactory implements Factory<DefaultPlayerSleepTimer> {
  private final javax.inject.Provider<GlobalPlayer> sourceProvider;

  public ModelFactory(javax.inject.Provider<GlobalPlayer> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static ModelFactory create(javax.inject.Provider<GlobalPlayer> sourceProvider) {
    return new ModelFactory(sourceProvider);
  }

  public static DefaultPlayerSleepTimer newInstance(GlobalPlayer source) {
    return new DefaultPlayerSleepTimer(source);
  }

  @Override
  public DefaultPlayerSleepTimer get() {
    return newInstance(sourceProvider.get());
  }
}
