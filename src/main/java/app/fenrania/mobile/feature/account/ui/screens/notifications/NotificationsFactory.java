package app.fenrania.mobile.feature.account.ui.screens.notifications;

import permissions.PermissionsManager;

import account.domain.AccountSettingsRepository;
import hj.a_2;
import li.d_2;
import messaging.MessageDisplayer;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.notification2.NotificationChecker;
import app.viewmodel.StateMapper;

/**
 * Builds a NotificationsSettingsViewModel from seven providers. loggerProvider holds an
 * ExternalDestinationCommandsFactory and preferencesProvider a MessageDisplayer; the names do not
 * describe the types.
 */
public final class NotificationsFactory implements d_2<NotificationsSettingsViewModel> {
  private final a_2<AccountSettingsRepository> accountProvider;

  private final a_2<NotificationChecker> notificationsProvider;

  private final a_2<PermissionsManager> permissionsProvider;

  private final a_2<ExternalDestinationCommandsFactory> loggerProvider;

  private final a_2<Router> dispatcherProvider;

  private final a_2<MessageDisplayer> preferencesProvider;

  private final a_2<StateMapper<NotificationsSettingsContract.DomainState, NotificationsSettingsContract.UiState>> stateProvider;

  /**
   * Only keeps references; no provider is called until get().
   */
  public NotificationsFactory(a_2<AccountSettingsRepository> accountProvider,
      a_2<NotificationChecker> notificationsProvider,
      a_2<PermissionsManager> permissionsProvider,
      a_2<ExternalDestinationCommandsFactory> loggerProvider,
      a_2<Router> dispatcherProvider,
      a_2<MessageDisplayer> preferencesProvider,
      a_2<StateMapper<NotificationsSettingsContract.DomainState, NotificationsSettingsContract.UiState>> stateProvider) {
    this.accountProvider = accountProvider;
    this.notificationsProvider = notificationsProvider;
    this.permissionsProvider = permissionsProvider;
    this.loggerProvider = loggerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.preferencesProvider = preferencesProvider;
    this.stateProvider = stateProvider;
  }

  public static NotificationsFactory create(
      a_2<AccountSettingsRepository> accountProvider,
      a_2<NotificationChecker> notificationsProvider,
      a_2<PermissionsManager> permissionsProvider,
      a_2<ExternalDestinationCommandsFactory> loggerProvider,
      a_2<Router> dispatcherProvider,
      a_2<MessageDisplayer> preferencesProvider,
      a_2<StateMapper<NotificationsSettingsContract.DomainState, NotificationsSettingsContract.UiState>> stateProvider) {
    return new NotificationsFactory(accountProvider, notificationsProvider, permissionsProvider, loggerProvider, dispatcherProvider, preferencesProvider, stateProvider);
  }

  /**
   * Constructs from resolved values; the argument order follows the NotificationsSettingsViewModel
   * constructor and must move with it.
   */
  public static NotificationsSettingsViewModel newInstance(
      AccountSettingsRepository accountProvider, NotificationChecker notificationsProvider,
      PermissionsManager permissionsProvider,
      ExternalDestinationCommandsFactory loggerProvider, Router dispatcherProvider,
      MessageDisplayer preferencesProvider,
      StateMapper<NotificationsSettingsContract.DomainState, NotificationsSettingsContract.UiState> stateProvider) {
    return new NotificationsSettingsViewModel(accountProvider, notificationsProvider, permissionsProvider, loggerProvider, dispatcherProvider, preferencesProvider, stateProvider);
  }

  /**
   * Asks each of the seven providers once per call, in declaration order, and builds a new view
   * model from the results.
   */
  @Override
  public NotificationsSettingsViewModel get() {
    return newInstance(accountProvider.get(), notificationsProvider.get(), permissionsProvider.get(), loggerProvider.get(), dispatcherProvider.get(), preferencesProvider.get(), stateProvider.get());
  }
}
