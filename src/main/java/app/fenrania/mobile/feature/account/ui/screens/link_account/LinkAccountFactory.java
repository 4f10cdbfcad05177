/*
 * Supplies LinkAccountViewModel instances to Dagger from thirteen providers. Among them are
 * account, sync and subscription repositories, an auth interactor, a router, a message displayer,
 * a bottom dialog and three dialog factories for delete, sign-out and unlink. Construction is
 * two-stage: either create overload stores the providers, then each later get() resolves all
 * thirteen and passes them through newInstance to the view model constructor, so every call builds
 * a new view model. The second create overload takes the three dialog factories in a different
 * order and reorders them before delegating to the first.
 */
package app.fenrania.mobile.feature.account.ui.screens.link_account;

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

import account.dialogs.DeleteAccountDialogFactory;
import account.dialogs.SignOutDialogFactory;
import account.dialogs.UnlinkAccountDialogFactory;

import account.domain.AccountSettingsRepository;
import account.domain.SubscriptionRepository;
import account.domain.SyncRepository;
import app.auth.flow.AuthInteractor;
import javax.inject.Provider;
import dagger.internal.Factory;
import display.MessageDisplayer;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.player.global.GlobalPlayer;
import app.viewmodel.StateMapper;

public final class LinkAccountFactory implements Factory<LinkAccountViewModel> {
  private final Provider<AccountSettingsRepository> accountProvider;

  private final Provider<AuthInteractor> navigatorProvider;

  private final Provider<BottomDialog> dialogProvider;

  /**
   * Holds the delete-account dialog factory. The three dialog fields resultProvider,
   * coordinatorProvider and launcherProvider hold delete, sign-out and unlink respectively, so go
   * by their types when wiring.
   */
  private final Provider<DeleteAccountDialogFactory> resultProvider;

  private final Provider<SignOutDialogFactory> coordinatorProvider;

  private final Provider<UnlinkAccountDialogFactory> launcherProvider;

  private final Provider<SyncRepository> sessionProvider;

  private final Provider<MessageDisplayer> preferencesProvider;

  private final Provider<Router> dispatcherProvider;

  private final Provider<SubscriptionRepository> repositoryProvider;

  private final Provider<ExternalDestinationCommandsFactory> logProvider;

  private final Provider<GlobalPlayer> analyticsProvider;

  private final Provider<StateMapper<LinkAccountScreenContract.DomainState, LinkAccountScreenContract.UiState>> stateProvider;

  /**
   * Positions four to six take delete, sign-out and unlink in that order, which is also the order
   * newInstance and the view model constructor use.
   */
  public LinkAccountFactory(Provider<AccountSettingsRepository> accountProvider,
      Provider<AuthInteractor> navigatorProvider, Provider<BottomDialog> dialogProvider,
      Provider<DeleteAccountDialogFactory> resultProvider,
      Provider<SignOutDialogFactory> coordinatorProvider,
      Provider<UnlinkAccountDialogFactory> launcherProvider,
      Provider<SyncRepository> sessionProvider,
      Provider<MessageDisplayer> preferencesProvider, Provider<Router> dispatcherProvider,
      Provider<SubscriptionRepository> repositoryProvider,
      Provider<ExternalDestinationCommandsFactory> logProvider,
      Provider<GlobalPlayer> analyticsProvider,
      Provider<StateMapper<LinkAccountScreenContract.DomainState, LinkAccountScreenContract.UiState>> stateProvider) {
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

  /**
   * Primary entry point. It stores the providers as given, with the dialog providers in delete,
   * sign-out, unlink order, and no provider is called until get().
   */
  public static LinkAccountFactory create(Provider<AccountSettingsRepository> accountProvider,
      Provider<AuthInteractor> navigatorProvider, Provider<BottomDialog> dialogProvider,
      Provider<DeleteAccountDialogFactory> resultProvider,
      Provider<SignOutDialogFactory> coordinatorProvider,
      Provider<UnlinkAccountDialogFactory> launcherProvider,
      Provider<SyncRepository> sessionProvider,
      Provider<MessageDisplayer> preferencesProvider, Provider<Router> dispatcherProvider,
      Provider<SubscriptionRepository> repositoryProvider,
      Provider<ExternalDestinationCommandsFactory> logProvider,
      Provider<GlobalPlayer> analyticsProvider,
      Provider<StateMapper<LinkAccountScreenContract.DomainState, LinkAccountScreenContract.UiState>> stateProvider) {
    return new LinkAccountFactory(accountProvider, navigatorProvider, dialogProvider, resultProvider, coordinatorProvider, launcherProvider, sessionProvider, preferencesProvider, dispatcherProvider, repositoryProvider, logProvider, analyticsProvider, stateProvider);
  }

  /** The account component passes the three dialog factories as sign-out, unlink, delete. */
  public static LinkAccountFactory create(Provider<AccountSettingsRepository> accountProvider,
      Provider<AuthInteractor> navigatorProvider, Provider<BottomDialog> dialogProvider,
      dagger.internal.Factory<SignOutDialogFactory> coordinatorProvider,
      dagger.internal.Factory<UnlinkAccountDialogFactory> launcherProvider,
      dagger.internal.Factory<DeleteAccountDialogFactory> resultProvider,
      Provider<SyncRepository> sessionProvider,
      Provider<MessageDisplayer> preferencesProvider, Provider<Router> dispatcherProvider,
      Provider<SubscriptionRepository> repositoryProvider,
      Provider<ExternalDestinationCommandsFactory> logProvider,
      Provider<GlobalPlayer> analyticsProvider,
      Provider<StateMapper<LinkAccountScreenContract.DomainState, LinkAccountScreenContract.UiState>> stateProvider) {
    // Reorders the dialog factories from sign-out, unlink, delete into delete, sign-out, unlink
    // before delegating. For example, the SignOutDialogFactory argument given fourth here lands
    // fifth in the primary create. The casts only widen Factory to Provider, which Dagger's
    // Factory extends, so they cannot fail at run time. A call whose static argument types are
    // Factory in sign-out, unlink, delete order binds this overload; Provider-typed dialog
    // arguments bind the primary one, which expects delete first.
    return create(accountProvider, navigatorProvider, dialogProvider, (Provider<DeleteAccountDialogFactory>) resultProvider, (Provider<SignOutDialogFactory>) coordinatorProvider, (Provider<UnlinkAccountDialogFactory>) launcherProvider, sessionProvider, preferencesProvider, dispatcherProvider, repositoryProvider, logProvider, analyticsProvider, stateProvider);
  }

  /**
   * Builds the view model from resolved instances in the same thirteen-position order. get()
   * delegates here.
   */
  public static LinkAccountViewModel newInstance(AccountSettingsRepository accountProvider,
      AuthInteractor navigatorProvider, BottomDialog dialogProvider,
      DeleteAccountDialogFactory resultProvider, SignOutDialogFactory coordinatorProvider,
      UnlinkAccountDialogFactory launcherProvider, SyncRepository sessionProvider,
      MessageDisplayer preferencesProvider, Router dispatcherProvider,
      SubscriptionRepository repositoryProvider,
      ExternalDestinationCommandsFactory logProvider, GlobalPlayer analyticsProvider,
      StateMapper<LinkAccountScreenContract.DomainState, LinkAccountScreenContract.UiState> stateProvider) {
    return new LinkAccountViewModel(accountProvider, navigatorProvider, dialogProvider, resultProvider, coordinatorProvider, launcherProvider, sessionProvider, preferencesProvider, dispatcherProvider, repositoryProvider, logProvider, analyticsProvider, stateProvider);
  }

  @Override
  public LinkAccountViewModel get() {
    // Calls each provider's get() exactly once, left to right, so the three dialog values arrive
    // in delete, sign-out, unlink order to match newInstance. A throwing provider stops the build,
    // and the later providers are not called.
    return newInstance(accountProvider.get(), navigatorProvider.get(), dialogProvider.get(), resultProvider.get(), coordinatorProvider.get(), launcherProvider.get(), sessionProvider.get(), preferencesProvider.get(), dispatcherProvider.get(), repositoryProvider.get(), logProvider.get(), analyticsProvider.get(), stateProvider.get());
  }
}
