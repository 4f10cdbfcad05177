/*
 * Exposes the main screen's ApiHolder as its own binding by asking the ProcessingComponent
 * provider for a component and returning that component's holder.
 */
package processing;

import app.fenrania.mobile.feature.mainscreen.MainScreenApi;
import javax.inject.Provider;
import lazy.ApiHolder;

public final class ProcessingHolderFactory implements dagger.internal.Factory<ApiHolder<MainScreenApi>> {
  private final Provider<ProcessingComponent> input;

  private ProcessingHolderFactory(Provider<ProcessingComponent> input) {
    this.input = input;
  }

  public static ProcessingHolderFactory create(Provider<ProcessingComponent> input) {
    return new ProcessingHolderFactory(input);
  }

  @Override
  public ApiHolder<MainScreenApi> get() {
    // input.get() is called each time; if that provider is unscoped, each call gets a new
    // component and a new holder.
    return input.get().getApiHolder();
  }
}
