package fragment;

import androidx.fragment.app.FragmentActivity;

import app.navigation.fragment.CommandNavigator;
import app.navigation.fragment.NavigationBarHost;
import app.navigation.fragment.PlayerContainerHost;

/**
 * Supplies a CommandNavigator from an activity, two hosts and a builder, with the construction
 * itself delegated to NavigationModule.
 */
public final class ScreenFactory implements li.Factory<CommandNavigator> {
  private final hj.Provider<FragmentActivity> activityProvider;

  private final hj.Provider<NavigationBarHost> optionsProvider;

  private final hj.Provider<PlayerContainerHost> moduleProvider;

  private final hj.Provider<CommandNavigator.Builder> builderProvider;

  public ScreenFactory(hj.Provider<FragmentActivity> activityProvider,
      hj.Provider<NavigationBarHost> optionsProvider,
      hj.Provider<PlayerContainerHost> moduleProvider,
      hj.Provider<CommandNavigator.Builder> builderProvider) {
    this.activityProvider = activityProvider;
    this.optionsProvider = optionsProvider;
    this.moduleProvider = moduleProvider;
    this.builderProvider = builderProvider;
  }

  public static ScreenFactory create(hj.Provider<FragmentActivity> activityProvider,
      hj.Provider<NavigationBarHost> optionsProvider,
      hj.Provider<PlayerContainerHost> moduleProvider,
      hj.Provider<CommandNavigator.Builder> builderProvider) {
    return new ScreenFactory(activityProvider, optionsProvider, moduleProvider, builderProvider);
  }

  public static CommandNavigator newInstance(FragmentActivity activity, NavigationBarHost options,
      PlayerContainerHost module, CommandNavigator.Builder builder) {
    // The module's result passes through li.Preconditions.e before it is returned.
    return li.Preconditions.e(NavigationModule.INSTANCE.provideCommandNavigator(activity, options, module, builder));
  }

  @Override
  public CommandNavigator get() {
    return newInstance(
        activityProvider.get(),
        optionsProvider.get(),
        moduleProvider.get(),
        builderProvider.get());
  }
}
