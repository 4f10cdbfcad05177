/*
 * Supplies the CommandNavigator.Factory that NavigationModule.NavigationProvider.createHostFactory
 * builds from the set of DestinationMatcher instances.
 */
package app.module;

import app.navigation.fragment.Destination;
import java.util.Set;
import app.di3.NavigationModule;
import javax.inject.Provider;

public final class NavigatorFactory implements dagger.internal.Factory<app.navigation.fragment.CommandNavigator.Factory> {
  private final Provider<Set<Destination.DestinationMatcher>> input;

  private NavigatorFactory(Provider<Set<Destination.DestinationMatcher>> input) {
    this.input = input;
  }

  public static NavigatorFactory create(Provider<Set<Destination.DestinationMatcher>> input) {
    return new NavigatorFactory(input);
  }

  @Override
  public app.navigation.fragment.CommandNavigator.Factory get() {
    // The matcher set is read anew at each get(), so each built factory receives the set as it
    // stands at that call.
    return NavigationModule.NavigationProvider.createHostFactory(input.get());
  }
}
