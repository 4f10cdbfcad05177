/*
 * Dagger factory that hands out a new AccountDestinationHandler on every get(). The factory itself
 * is one shared instance, reached through create().
 */
package account.navigation;

public final class AutoTrackerFactory implements dagger.internal.Factory<AccountDestinationHandler> {

  /**
   * Holder class: the shared factory is built only when create() first touches it, and JVM class
   * initialization runs that exactly once.
   */
  private static final class InstanceHolder {
    private static final AutoTrackerFactory instance = new AutoTrackerFactory();

    static AutoTrackerFactory getInstance() {
      return instance;
    }
  }

  public static AutoTrackerFactory create() {
    return InstanceHolder.getInstance();
  }

  public static AccountDestinationHandler newHandler() {
    return new AccountDestinationHandler();
  }

  @Override
  public AccountDestinationHandler get() {
    return newHandler();
  }
}
