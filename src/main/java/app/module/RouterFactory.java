/*
 * Supplies the Router by passing a CommandBuffer from its provider to
 * NavigationModule.NavigationProvider.createController.
 */
package app.module;

import app.transition.CommandBuffer;
import app.di3.NavigationModule;
import javax.inject.Provider;

public final class RouterFactory implements dagger.internal.Factory<app.navigation.fragment.Router> {
  private final Provider<CommandBuffer> input;

  private RouterFactory(Provider<CommandBuffer> input) {
    this.input = input;
  }

  public static RouterFactory create(Provider<CommandBuffer> input) {
    return new RouterFactory(input);
  }

  @Override
  public app.navigation.fragment.Router get() {
    // The buffer is requested only here, once per get(), so the router built by that call wraps
    // that buffer.
    return NavigationModule.NavigationProvider.createController(input.get());
  }
}
