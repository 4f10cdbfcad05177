/*
 * Dependency-free Dagger factory for FeedDestinationHandler; create returns one shared factory
 * kept in a lazily initialized holder, and get builds a new handler on each call.
 */
package feed.destinations;

import dagger.internal.Factory;

public final class FeedFactory implements Factory<FeedDestinationHandler> {
  @Override
  public FeedDestinationHandler get() {
    return newInstance();
  }

  public static FeedFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeedDestinationHandler newInstance() {
    return new FeedDestinationHandler();
  }

  private static final class InstanceHolder {
    private static final FeedFactory INSTANCE = new FeedFactory();
  }
}
