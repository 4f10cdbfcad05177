package factories;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResultFactory implements Factory<FilterMenu> {
  @Override
  public FilterMenu get() {
    return createInstance();
  }

  public static ResultFactory create() {
    return ResultFactory.SingletonHolder.getInstance();
  }

  public static FilterMenu createInstance() {
    return new FilterMenu();
  }

  // INSTANCE is initialised on first access to the holder class.
  private static final class SingletonHolder {
    private static final ResultFactory INSTANCE = new ResultFactory();

    static ResultFactory getInstance() {
      return INSTANCE;
    }
  }
}
