/*
 * Dagger factory that returns a new PlayerStateMapper on each get(). factory() and create() both
 * return the same shared factory, held in a holder class that is loaded lazily.
 */
package app.player.state;

public final class PlayerStateFactory implements dagger.internal.Factory<PlayerStateMapper> {

  private static final class InstanceHolder {
    private static final PlayerStateFactory instance = new PlayerStateFactory();

    static PlayerStateFactory getInstance() {
      return instance;
    }
  }

  public static PlayerStateFactory factory() {
    return InstanceHolder.getInstance();
  }

  public static PlayerStateFactory create() {
    return factory();
  }

  public static PlayerStateMapper newInstance() {
    return new PlayerStateMapper();
  }

  @Override
  public PlayerStateMapper get() {
    return newInstance();
  }
}
