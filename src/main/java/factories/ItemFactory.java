/*
 * Supplies StatusItemMapper instances, building a new mapper on every get(). create() returns a
 * single factory object kept in a holder class that is initialised on first use.
 */
package factories;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ItemFactory implements Factory<StatusItemMapper> {
  @Override
  public StatusItemMapper get() {
    return createInstance();
  }

  public static ItemFactory create() {
    return ItemFactory.SingletonHolder.getInstance();
  }

  public static StatusItemMapper createInstance() {
    return new StatusItemMapper();
  }

  private static final class SingletonHolder {
    private static final ItemFactory INSTANCE = new ItemFactory();

    static ItemFactory getInstance() {
      return INSTANCE;
    }
  }
}
