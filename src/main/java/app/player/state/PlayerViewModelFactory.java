/*
 * Dagger factory that gives a new PlayerDialogFactory on each get(); it has no dependencies to
 * resolve.
 */
package app.player.state;

import app.fenrania.mobile.feature.player.ui.player.PlayerDialogFactory;

public final class PlayerViewModelFactory implements dagger.internal.Factory<PlayerDialogFactory> {

  /**
   * The single factory is created only when create() or factory() first runs, relying on class
   * initialization happening once.
   */
  private static final class InstanceHolder {
    private static final PlayerViewModelFactory instance = new PlayerViewModelFactory();

    static PlayerViewModelFactory getInstance() {
      return instance;
    }
  }

  public static PlayerViewModelFactory factory() {
    return InstanceHolder.getInstance();
  }

  public static PlayerViewModelFactory create() {
    return factory();
  }

  public static PlayerDialogFactory newInstance() {
    return new PlayerDialogFactory();
  }

  @Override
  public PlayerDialogFactory get() {
    return newInstance();
  }
}
