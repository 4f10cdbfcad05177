/*
 * Supplies NotificationsSettingsViewModel instances to Dagger from seven providers: an account
 * settings repository, a notification checker, a permissions manager, an external-destination
 * commands factory, a router, a message displayer and a state mapper. create and the constructor
 * only keep the providers. Each get() resolves all seven once and passes them through newInstance
 * to the view model constructor, so every call builds a new view model.
 */
package app.fenrania.mobile.feature.account.ui.screens.notifications;

import permissions.PermissionsManager;

import account.domain.AccountSettingsRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import display.MessageDisplayer;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.notification2.NotificationChecker;
import app.viewmodel.StateMapper;

public final class NotificationsFactory implements Factory<NotificationsSettingsViewModel> {
  private final Provider<AccountSettingsRepository> accountProvider;

  private final Provider<NotificationChecker> notificationsProvider;

  private final Provider<PermissionsManager> permissionsProvider;

  /**
   * Holds the ExternalDestinationCommandsFactory, and preferencesProvider holds the
   * MessageDisplayer. Field names here do not track the types, so wire by type.
   */
  private final Provider<ExternalDestinationCommandsFactory> loggerProvider;

  private final Provider<Router> dispatcherProvider;

  private final Provider<MessageDisplayer> preferencesProvider;

  private final Provider<StateMapper<NotificationsSettingsContract.DomainState, NotificationsSettingsContract.UiState>> stateProvider;

  /**
   * The seven-position order set here is repeated by create, newInstance, get and the view model
   * constructor; changing it in one means changing it in all.
   */
  public NotificationsFactory(Provider<AccountSettingsRepository> accountProvider,
      Provider<NotificationChecker> notificationsProvider,
      Provider<PermissionsManager> permissionsProvider,
      Provider<ExternalDestinationCommandsFactory> loggerProvider,
      Provider<Router> dispatcherProvider,
      Provider<MessageDisplayer> preferencesProvider,
      Provider<StateMapper<NotificationsSettingsContract.DomainState, NotificationsSettingsContract.UiState>> stateProvider) {
    this.accountProvider = accountProvider;
    this.notificationsProvider = notificationsProvider;
    this.permissionsProvider = permissionsProvider;
    this.loggerProvider = loggerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.preferencesProvider = preferencesProvider;
    this.stateProvider = stateProvider;
  }

  public static NotificationsFactory create(
      Provider<AccountSettingsRepository> accountProvider,
      Provider<NotificationChecker> notificationsProvider,
      Provider<PermissionsManager> permissionsProvider,
      Provider<ExternalDestinationCommandsFactory> loggerProvider,
      Provider<Router> dispatcherProvider,
      Provider<MessageDisplayer> preferencesProvider,
      Provider<StateMapper<NotificationsSettingsContract.DomainState, NotificationsSettingsContract.UiState>> stateProvider) {
    return new NotificationsFactory(accountProvider, notificationsProvider, permissionsProvider, loggerProvider, dispatcherProvider, preferencesProvider, stateProvider);
  }

  /**
   * Builds the view model from already-resolved objects, without providers. get() funnels through
   * this, so there is one construction path.
   */
  public static NotificationsSettingsViewModel newInstance(
      AccountSettingsRepository accountProvider, NotificationChecker notificationsProvider,
      PermissionsManager permissionsProvider,
      ExternalDestinationCommandsFactory loggerProvider, Router dispatcherProvider,
      MessageDisplayer preferencesProvider,
      StateMapper<NotificationsSettingsContract.DomainState, NotificationsSettingsContract.UiState> stateProvider) {
    return new NotificationsSettingsViewModel(accountProvider, notificationsProvider, permissionsProvider, loggerProvider, dispatcherProvider, preferencesProvider, stateProvider);
  }

  @Override
  public NotificationsSettingsViewModel get() {
    // Providers are called left to right. If one throws, no view model is made and the later
    // providers are not asked.
    return newInstance(accountProvider.get(), notificationsProvider.get(), permissionsProvider.get(), loggerProvider.get(), dispatcherProvider.get(), preferencesProvider.get(), stateProvider.get());
  }
}
