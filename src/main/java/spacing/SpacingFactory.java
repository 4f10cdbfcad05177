package spacing;

import dagger.internal.Factory;

/**
 * Hands out a new BoxFactory on every get().
 */
public final class SpacingFactory implements Factory<BoxFactory> {
  private static final SpacingFactory INSTANCE = new SpacingFactory();

  public static SpacingFactory create() {
    return INSTANCE;
  }

  @Override
  public BoxFactory get() {
    return new BoxFactory();
  }
}
