/*
 * Supplies a CommandBuffer from NavigationModule.NavigationProvider.createBuffer. It needs no
 * inputs, so create takes no arguments.
 */
package app.module;

import app.di3.NavigationModule;
import app.transition.CommandBuffer;

public final class TransitionFactory implements dagger.internal.Factory<CommandBuffer> {
  public static TransitionFactory create() {
    return new TransitionFactory();
  }

  @Override
  public CommandBuffer get() {
    return NavigationModule.NavigationProvider.createBuffer();
  }
}
