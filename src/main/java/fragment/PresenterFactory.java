package fragment;

import app.navigation.fragment.CommandNavigator;

/**
 * Builds a NavigatorLifecycleBinder from a navigator and its holder. Both are read from their
 * providers again on every get call.
 */
public final class PresenterFactory implements li.Factory<NavigatorLifecycleBinder> {
  private final hj.Provider<CommandNavigator> moduleProvider;

  private final hj.Provider<CommandNavigator.NavigatorHolder> optionsProvider;

  public PresenterFactory(hj.Provider<CommandNavigator> moduleProvider,
      hj.Provider<CommandNavigator.NavigatorHolder> optionsProvider) {
    this.moduleProvider = moduleProvider;
    this.optionsProvider = optionsProvider;
  }

  public static PresenterFactory create(hj.Provider<CommandNavigator> moduleProvider,
      hj.Provider<CommandNavigator.NavigatorHolder> optionsProvider) {
    return new PresenterFactory(moduleProvider, optionsProvider);
  }

  public static NavigatorLifecycleBinder newInstance(CommandNavigator module,
      CommandNavigator.NavigatorHolder options) {
    return new NavigatorLifecycleBinder(module, options);
  }

  @Override
  public NavigatorLifecycleBinder get() {
    return newInstance(moduleProvider.get(), optionsProvider.get());
  }
}
