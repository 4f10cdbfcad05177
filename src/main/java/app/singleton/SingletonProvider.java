/*
 * Dagger factory with no dependencies that builds ReaderDestinationHandler. create() returns the
 * one factory held in the nested InstanceHolder, which the JVM initializes on first access to that
 * class. get() simply delegates to newInstance().
 */
package app.singleton;

import dagger.internal.Factory;

/**
 * Stateless factory: one shared provider instance, but a new ReaderDestinationHandler on every get().
 */
public final class SingletonProvider implements Factory<ReaderDestinationHandler> {
  @Override
  public ReaderDestinationHandler get() {
    return newInstance();
  }

  public static SingletonProvider create() {
    return InstanceHolder.getInstance();
  }

  public static ReaderDestinationHandler newInstance() {
    return new ReaderDestinationHandler();
  }

  private static final class InstanceHolder {
    private static final SingletonProvider INSTANCE = new SingletonProvider();

    static final SingletonProvider getInstance() {
      return INSTANCE;
    }
  }
}
