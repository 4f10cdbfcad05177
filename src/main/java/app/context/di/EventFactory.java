/*
 * Dependency-free Dagger factory for DateClauseFactory: create hands out one shared factory,
 * lazily initialized by the holder class, while get builds a new product on each call.
 */
package app.context.di;

import dagger.internal.Factory;

public final class EventFactory implements Factory<DateClauseFactory> {
  @Override
  public DateClauseFactory get() {
    return newInstance();
  }

  public static EventFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DateClauseFactory newInstance() {
    return new DateClauseFactory();
  }

  private static final class InstanceHolder {
    private static final EventFactory INSTANCE = new EventFactory();
  }
}
