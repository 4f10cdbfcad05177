/*
 * Stateless factory for CalviVikNavigationMapper: create hands out one shared factory, while every
 * get call still builds a new mapper.
 */
package calvivik.navigation;

import dagger.internal.Factory;

public final class FavoritesFactory implements Factory<CalviVikNavigationMapper> {
  /**
   * INSTANCE is built when Holder is first used by create, and JVM class initialization runs that
   * once across threads.
   */
  private static final class Holder {
    private static final FavoritesFactory INSTANCE = new FavoritesFactory();

    static FavoritesFactory getInstance() {
      return INSTANCE;
    }
  }

  public static FavoritesFactory create() {
    return Holder.getInstance();
  }

  public static CalviVikNavigationMapper newInstance() {
    return new CalviVikNavigationMapper();
  }

  @Override
  public CalviVikNavigationMapper get() {
    return newInstance();
  }
}
