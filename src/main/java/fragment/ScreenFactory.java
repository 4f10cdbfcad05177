/*
 * Supplies a CommandNavigator by reading an activity, a navigation bar host, a player container
 * host and a CommandNavigator.Factory from four providers and handing them to
 * NavigationModule.NavigatorProvider.createNavigator. Every get call reads all four again and
 * invokes the creator again; no result is cached here.
 */
package fragment;

import androidx.fragment.app.FragmentActivity;

import app.navigation.fragment.CommandNavigator;
import app.navigation.fragment.NavigationBarHost;
import app.navigation.fragment.PlayerContainerHost;

public final class ScreenFactory implements dagger.internal.Factory<CommandNavigator> {
  private final javax.inject.Provider<FragmentActivity> activityProvider;

  private final javax.inject.Provider<NavigationBarHost> optionsProvider;

  private final javax.inject.Provider<PlayerContainerHost> moduleProvider;

  private final javax.inject.Provider<CommandNavigator.Factory> builderProvider;

  public ScreenFactory(javax.inject.Provider<FragmentActivity> activityProvider,
      javax.inject.Provider<NavigationBarHost> optionsProvider,
      javax.inject.Provider<PlayerContainerHost> moduleProvider,
      javax.inject.Provider<CommandNavigator.Factory> builderProvider) {
    this.activityProvider = activityProvider;
    this.optionsProvider = optionsProvider;
    this.moduleProvider = moduleProvider;
    this.builderProvider = builderProvider;
  }

  public static ScreenFactory create(javax.inject.Provider<FragmentActivity> activityProvider,
      javax.inject.Provider<NavigationBarHost> optionsProvider,
      javax.inject.Provider<PlayerContainerHost> moduleProvider,
      javax.inject.Provider<CommandNavigator.Factory> builderProvider) {
    return new ScreenFactory(activityProvider, optionsProvider, moduleProvider, builderProvider);
  }

  /**
   * Parameter order is activity, options, module, builder, matching createNavigator; a null result
   * is not returned but turns into NullPointerException through checkNotNullFromProvides.
   */
  public static CommandNavigator newInstance(FragmentActivity activity, NavigationBarHost options,
      PlayerContainerHost module, CommandNavigator.Factory builder) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NavigationModule.NavigatorProvider.createNavigator(activity, options, module, builder));
  }

  @Override
  public CommandNavigator get() {
    // Providers are read in the order they are passed, so any side effects run for the activity
    // first and the builder last.
    return newInstance(
        activityProvider.get(),
        optionsProvider.get(),
        moduleProvider.get(),
        builderProvider.get());
  }
}
