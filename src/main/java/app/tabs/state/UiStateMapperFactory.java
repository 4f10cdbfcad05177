package app.tabs.state;

import dagger.internal.Factory;

/** Provides the main screen's DefaultUiStateMapper, a new one on each get. */
public final class UiStateMapperFactory implements Factory<UiStateMapper> {
  public static UiStateMapperFactory create() {
    return new UiStateMapperFactory();
  }

  @Override
  public UiStateMapper get() {
    return new DefaultUiStateMapper();
  }
}
