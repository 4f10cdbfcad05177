/*
 * Builds a new NavigatorLifecycleBinder on each get call, reading the CommandNavigator from
 * moduleProvider and its Listener from optionsProvider, in that order, and passing both to the
 * binder constructor. Nothing is cached, so each binder receives whatever the two providers return
 * at that moment.
 */
package fragment;

import app.navigation.fragment.CommandNavigator;

public final class PresenterFactory implements dagger.internal.Factory<NavigatorLifecycleBinder> {
  private final javax.inject.Provider<CommandNavigator> moduleProvider;

  private final javax.inject.Provider<CommandNavigator.Listener> optionsProvider;

  public PresenterFactory(javax.inject.Provider<CommandNavigator> moduleProvider,
      javax.inject.Provider<CommandNavigator.Listener> optionsProvider) {
    this.moduleProvider = moduleProvider;
    this.optionsProvider = optionsProvider;
  }

  public static PresenterFactory create(javax.inject.Provider<CommandNavigator> moduleProvider,
      javax.inject.Provider<CommandNavigator.Listener> optionsProvider) {
    return new PresenterFactory(moduleProvider, optionsProvider);
  }

  public static NavigatorLifecycleBinder newInstance(CommandNavigator module,
      CommandNavigator.Listener options) {
    return new NavigatorLifecycleBinder(module, options);
  }

  @Override
  public NavigatorLifecycleBinder get() {
    return newInstance(moduleProvider.get(), optionsProvider.get());
  }
}
