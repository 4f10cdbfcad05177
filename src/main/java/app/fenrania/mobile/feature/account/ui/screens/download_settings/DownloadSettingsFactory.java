/*
 * Supplies DownloadSettingsViewModel instances to Dagger from eight providers: settings and
 * subscription repositories, the clear-downloads dialog builder, a bottom dialog, the global
 * player, a message displayer, a router and a state mapper. create and the constructor only store
 * the providers, and nothing is resolved until get(). get() pulls one value from each provider and
 * hands them to newInstance, which calls the view model constructor. Every get() builds a new view
 * model.
 */
package app.fenrania.mobile.feature.account.ui.screens.download_settings;

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

import account.domain.AccountSettingsRepository;
import account.domain.SubscriptionRepository;
import app.dialog.builder.ClearDownloadsDialogBuilder;
import javax.inject.Provider;
import dagger.internal.Factory;
import display.MessageDisplayer;
import app.navigation.fragment.Router;
import app.player.global.GlobalPlayer;
import app.viewmodel.StateMapper;

public final class DownloadSettingsFactory implements Factory<DownloadSettingsViewModel> {
  private final Provider<AccountSettingsRepository> settingsProvider;

  /**
   * Holds the ClearDownloadsDialogBuilder. Field names in this class do not follow the types they
   * hold, so match parameters by type, not by name.
   */
  private final Provider<ClearDownloadsDialogBuilder> storageProvider;

  private final Provider<Router> dispatcherProvider;

  private final Provider<BottomDialog> dialogProvider;

  private final Provider<GlobalPlayer> analyticsProvider;

  private final Provider<MessageDisplayer> preferencesProvider;

  private final Provider<SubscriptionRepository> repositoryProvider;

  private final Provider<StateMapper<DownloadSettingsScreen.DomainState, DownloadSettingsScreen.UiState>> stateProvider;

  /**
   * The same eight-position order is used by create, newInstance, get and the view model
   * constructor; changing it in one place means changing it in all four.
   */
  public DownloadSettingsFactory(Provider<AccountSettingsRepository> settingsProvider,
      Provider<ClearDownloadsDialogBuilder> storageProvider,
      Provider<Router> dispatcherProvider, Provider<BottomDialog> dialogProvider,
      Provider<GlobalPlayer> analyticsProvider,
      Provider<MessageDisplayer> preferencesProvider,
      Provider<SubscriptionRepository> repositoryProvider,
      Provider<StateMapper<DownloadSettingsScreen.DomainState, DownloadSettingsScreen.UiState>> stateProvider) {
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.dialogProvider = dialogProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.repositoryProvider = repositoryProvider;
    this.stateProvider = stateProvider;
  }

  public static DownloadSettingsFactory create(
      Provider<AccountSettingsRepository> settingsProvider,
      Provider<ClearDownloadsDialogBuilder> storageProvider,
      Provider<Router> dispatcherProvider, Provider<BottomDialog> dialogProvider,
      Provider<GlobalPlayer> analyticsProvider,
      Provider<MessageDisplayer> preferencesProvider,
      Provider<SubscriptionRepository> repositoryProvider,
      Provider<StateMapper<DownloadSettingsScreen.DomainState, DownloadSettingsScreen.UiState>> stateProvider) {
    return new DownloadSettingsFactory(settingsProvider, storageProvider, dispatcherProvider, dialogProvider, analyticsProvider, preferencesProvider, repositoryProvider, stateProvider);
  }

  /**
   * Static path for building the view model from objects that are already resolved. get()
   * delegates here.
   */
  public static DownloadSettingsViewModel newInstance(
      AccountSettingsRepository settingsProvider, ClearDownloadsDialogBuilder storageProvider,
      Router dispatcherProvider, BottomDialog dialogProvider,
      GlobalPlayer analyticsProvider, MessageDisplayer preferencesProvider,
      SubscriptionRepository repositoryProvider,
      StateMapper<DownloadSettingsScreen.DomainState, DownloadSettingsScreen.UiState> stateProvider) {
    return new DownloadSettingsViewModel(settingsProvider, storageProvider, dispatcherProvider, dialogProvider, analyticsProvider, preferencesProvider, repositoryProvider, stateProvider);
  }

  @Override
  public DownloadSettingsViewModel get() {
    // Resolves the providers in parameter order, one get() each. A provider that throws stops the
    // build before the later providers are called.
    return newInstance(settingsProvider.get(), storageProvider.get(), dispatcherProvider.get(), dialogProvider.get(), analyticsProvider.get(), preferencesProvider.get(), repositoryProvider.get(), stateProvider.get());
  }
}
