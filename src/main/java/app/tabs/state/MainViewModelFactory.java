/*
 * Injection factory for the main screen's view model. It holds eight providers, from the state
 * mapper and the global player to the key-value store, and passes their values to MainViewModel's
 * constructor. The constructor is private, so instances come only from create. The argument order
 * in get must follow the parameter order of MainViewModel's constructor, so any reordering here
 * has to be mirrored there.
 */
package app.tabs.state;

import account.domain.AccountSettingsRepository;
import account.domain.UserSettingsSource;
import app.core.domain.ProfileLoader;
import app.fenrania.mobile.feature.mainscreen.ui.MainViewModel;
import app.navigation.fragment.Router;
import app.player.global.GlobalPlayer;
import app.prefs.KeyValueStore;
import dagger.internal.Factory;
import javax.inject.Provider;
import player.premium.SettingsListener;

/**
 * Builds a new MainViewModel on every get, reading each provider again.
 */
public final class MainViewModelFactory implements Factory<MainViewModel> {
  /**
   * Supplies the UiStateMapper that turns DomainState into UiState for the view model.
   */
  private final Provider<UiStateMapper> mapperProvider;

  /**
   * Provides the app-wide GlobalPlayer that is passed to the view model.
   */
  private final Provider<GlobalPlayer> playerProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ProfileLoader> profileLoaderProvider;

  private final Provider<AccountSettingsRepository> accountProvider;

  private final Provider<SettingsListener> settingsListenerProvider;

  private final Provider<UserSettingsSource> userSettingsProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private MainViewModelFactory(Provider<UiStateMapper> mapperProvider,
      Provider<GlobalPlayer> playerProvider, Provider<Router> routerProvider,
      Provider<ProfileLoader> profileLoaderProvider,
      Provider<AccountSettingsRepository> accountProvider,
      Provider<SettingsListener> settingsListenerProvider,
      Provider<UserSettingsSource> userSettingsProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    this.mapperProvider = mapperProvider;
    this.playerProvider = playerProvider;
    this.routerProvider = routerProvider;
    this.profileLoaderProvider = profileLoaderProvider;
    this.accountProvider = accountProvider;
    this.settingsListenerProvider = settingsListenerProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  /**
   * Takes the providers in the constructor's order and only stores them. Nothing is resolved until
   * get runs.
   */
  public static MainViewModelFactory create(Provider<UiStateMapper> mapperProvider,
      Provider<GlobalPlayer> playerProvider, Provider<Router> routerProvider,
      Provider<ProfileLoader> profileLoaderProvider,
      Provider<AccountSettingsRepository> accountProvider,
      Provider<SettingsListener> settingsListenerProvider,
      Provider<UserSettingsSource> userSettingsProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    return new MainViewModelFactory(mapperProvider, playerProvider, routerProvider, profileLoaderProvider, accountProvider, settingsListenerProvider, userSettingsProvider, keyValueStoreProvider);
  }

  @Override
  public MainViewModel get() {
    // Each provider is asked once per call. Whether that yields a shared or a new instance depends
    // on how each provider is bound.
    return new MainViewModel(mapperProvider.get(), playerProvider.get(), routerProvider.get(), profileLoaderProvider.get(), accountProvider.get(), settingsListenerProvider.get(), userSettingsProvider.get(), keyValueStoreProvider.get());
  }
}
