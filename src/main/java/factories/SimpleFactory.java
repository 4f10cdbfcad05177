/*
 * Supplies ListItemFactory instances, building a new one on every get(). create() returns one
 * shared factory object from a holder class that is initialised on first use.
 */
package factories;

import dagger.internal.Factory;

public final class SimpleFactory implements Factory<ListItemFactory> {
  @Override
  public ListItemFactory get() {
    return createInstance();
  }

  public static SimpleFactory create() {
    return SimpleFactory.SingletonHolder.getInstance();
  }

  public static ListItemFactory createInstance() {
    return new ListItemFactory();
  }

  private static final class SingletonHolder {
    private static final SimpleFactory INSTANCE = new SimpleFactory();

    static SimpleFactory getInstance() {
      return INSTANCE;
    }
  }
}
