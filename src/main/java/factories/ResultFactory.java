/*
 * Supplies ContentMetaMapper instances, building a new mapper on every get(). create() returns one
 * shared factory object from a holder class that is initialised on first use.
 */
package factories;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResultFactory implements Factory<ContentMetaMapper> {
  @Override
  public ContentMetaMapper get() {
    return createInstance();
  }

  public static ResultFactory create() {
    return ResultFactory.SingletonHolder.getInstance();
  }

  public static ContentMetaMapper createInstance() {
    return new ContentMetaMapper();
  }

  private static final class SingletonHolder {
    private static final ResultFactory INSTANCE = new ResultFactory();

    static ResultFactory getInstance() {
      return INSTANCE;
    }
  }
}
