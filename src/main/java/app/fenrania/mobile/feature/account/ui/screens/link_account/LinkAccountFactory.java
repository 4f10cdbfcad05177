package app.fenrania.mobile.feature.account.ui.screens.link_account;

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

import account.dialogs.DeleteAccountDialogFactory;
import account.dialogs.SignOutDialogFactory;
import account.dialogs.UnlinkAccountDialogFactory;

import account.domain.AccountSettingsRepository;
import account.domain.SubscriptionRepository;
import account.domain.SyncRepository;
import app.auth.flow.AuthInteractor;
import hj.a_2;
import li.d_2;
import messaging.MessageDisplayer;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.player.global.GlobalPlayer;
import app.viewmodel.StateMapper;

/**
 * Builds a LinkAccountViewModel from thirteen providers. Several names describe something other
 * than their type: resultProvider holds a DeleteAccountDialogFactory, coordinatorProvider a
 * SignOutDialogFactory, launcherProvider an UnlinkAccountDialogFactory, sessionProvider a
 * SyncRepository and logProvider an ExternalDestinationCommandsFactory. Match by type, not name.
 */
public final class LinkAccountFactory implements d_2<LinkAccountViewModel> {
  private final a_2<AccountSettingsRepository> accountProvider;

  private final a_2<AuthInteractor> navigatorProvider;

  private final a_2<BottomDialog> dialogProvider;

  private final a_2<DeleteAccountDialogFactory> resultProvider;

  private final a_2<SignOutDialogFactory> coordinatorProvider;

  private final a_2<UnlinkAccountDialogFactory> launcherProvider;

  private final a_2<SyncRepository> sessionProvider;

  private final a_2<MessageDisplayer> preferencesProvider;

  private final a_2<Router> dispatcherProvider;

  private final a_2<SubscriptionRepository> repositoryProvider;

  private final a_2<ExternalDestinationCommandsFactory> logProvider;

  private final a_2<GlobalPlayer> analyticsProvider;

  private final a_2<StateMapper<LinkAccountContract.DomainState, LinkAccountContract.UiState>> stateProvider;

  /**
   * Only stores the providers; resolving is deferred to get(), so an unavailable dependency
   * surfaces there rather than here.
   */
  public LinkAccountFactory(a_2<AccountSettingsRepository> accountProvider,
      a_2<AuthInteractor> navigatorProvider, a_2<BottomDialog> dialogProvider,
      a_2<DeleteAccountDialogFactory> resultProvider,
      a_2<SignOutDialogFactory> coordinatorProvider,
      a_2<UnlinkAccountDialogFactory> launcherProvider,
      a_2<SyncRepository> sessionProvider,
      a_2<MessageDisplayer> preferencesProvider, a_2<Router> dispatcherProvider,
      a_2<SubscriptionRepository> repositoryProvider,
      a_2<ExternalDestinationCommandsFactory> logProvider,
      a_2<GlobalPlayer> analyticsProvider,
      a_2<StateMapper<LinkAccountContract.DomainState, LinkAccountContract.UiState>> stateProvider) {
    this.accountProvider = accountProvider;
    this.navigatorProvider = navigatorProvider;
    this.dialogProvider = dialogProvider;
    this.resultProvider = resultProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.launcherProvider = launcherProvider;
    this.sessionProvider = sessionProvider;
    this.preferencesProvider = preferencesProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.repositoryProvider = repositoryProvider;
    this.logProvider = logProvider;
    this.analyticsProvider = analyticsProvider;
    this.stateProvider = stateProvider;
  }

  public static LinkAccountFactory create(a_2<AccountSettingsRepository> accountProvider,
      a_2<AuthInteractor> navigatorProvider, a_2<BottomDialog> dialogProvider,
      a_2<DeleteAccountDialogFactory> resultProvider,
      a_2<SignOutDialogFactory> coordinatorProvider,
      a_2<UnlinkAccountDialogFactory> launcherProvider,
      a_2<SyncRepository> sessionProvider,
      a_2<MessageDisplayer> preferencesProvider, a_2<Router> dispatcherProvider,
      a_2<SubscriptionRepository> repositoryProvider,
      a_2<ExternalDestinationCommandsFactory> logProvider,
      a_2<GlobalPlayer> analyticsProvider,
      a_2<StateMapper<LinkAccountContract.DomainState, LinkAccountContract.UiState>> stateProvider) {
    return new LinkAccountFactory(accountProvider, navigatorProvider, dialogProvider, resultProvider, coordinatorProvider, launcherProvider, sessionProvider, preferencesProvider, dispatcherProvider, repositoryProvider, logProvider, analyticsProvider, stateProvider);
  }

  /**
   * Builds from resolved values in the exact order of the LinkAccountViewModel constructor. The
   * three dialog factories have different types, so a mix-up fails to compile instead of passing
   * the wrong one.
   */
  public static LinkAccountViewModel newInstance(AccountSettingsRepository accountProvider,
      AuthInteractor navigatorProvider, BottomDialog dialogProvider,
      DeleteAccountDialogFactory resultProvider, SignOutDialogFactory coordinatorProvider,
      UnlinkAccountDialogFactory launcherProvider, SyncRepository sessionProvider,
      MessageDisplayer preferencesProvider, Router dispatcherProvider,
      SubscriptionRepository repositoryProvider,
      ExternalDestinationCommandsFactory logProvider, GlobalPlayer analyticsProvider,
      StateMapper<LinkAccountContract.DomainState, LinkAccountContract.UiState> stateProvider) {
    return new LinkAccountViewModel(accountProvider, navigatorProvider, dialogProvider, resultProvider, coordinatorProvider, launcherProvider, sessionProvider, preferencesProvider, dispatcherProvider, repositoryProvider, logProvider, analyticsProvider, stateProvider);
  }

  /**
   * Resolves all thirteen providers on each call, in parameter order, and returns a new view
   * model; any provider that throws aborts the whole construction.
   */
  @Override
  public LinkAccountViewModel get() {
    return newInstance(accountProvider.get(), navigatorProvider.get(), dialogProvider.get(), resultProvider.get(), coordinatorProvider.get(), launcherProvider.get(), sessionProvider.get(), preferencesProvider.get(), dispatcherProvider.get(), repositoryProvider.get(), logProvider.get(), analyticsProvider.get(), stateProvider.get());
  }
}
