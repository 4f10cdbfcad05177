/*
 * Builds ProfileViewModel instances from five providers: a global player, content access,
 * connectivity, a story repository and a settings listener. The constructor and create only store
 * the providers; get resolves each of them and passes the results to newInstance, which callers
 * can also use directly with ready values. No instance is cached, so every get produces a distinct
 * ViewModel.
 */
package app.di.viewmodel;

import app.util.di.Factory;
import app.util.provider.Provider;

import account.domain.ContentAccess;
import connectivity.ConnectivityRepository;
import content.interactor.StoryRepository;
import app.player.global.GlobalPlayer;
import player.premium.SettingsListener;

public final class ProfileViewModelFactory implements Factory<ProfileViewModel> {
    /**
     * One provider per constructor argument, kept for the factory's lifetime and resolved only
     * inside get.
     */
    private final Provider<GlobalPlayer> globalPlayerProvider;
    private final Provider<ContentAccess> contentAccessProvider;
    private final Provider<ConnectivityRepository> connectivityRepositoryProvider;
    private final Provider<StoryRepository> storyRepositoryProvider;
    private final Provider<SettingsListener> settingsListenerProvider;

    public ProfileViewModelFactory(Provider<GlobalPlayer> globalPlayerProvider, Provider<ContentAccess> contentAccessProvider, Provider<ConnectivityRepository> connectivityRepositoryProvider, Provider<StoryRepository> storyRepositoryProvider, Provider<SettingsListener> settingsListenerProvider ) {
        this.globalPlayerProvider = globalPlayerProvider;
        this.contentAccessProvider = contentAccessProvider;
        this.connectivityRepositoryProvider = connectivityRepositoryProvider;
        this.storyRepositoryProvider = storyRepositoryProvider;
        this.settingsListenerProvider = settingsListenerProvider;
    }

    public static ProfileViewModelFactory create( Provider<GlobalPlayer> globalPlayerProvider, Provider<ContentAccess> contentAccessProvider, Provider<ConnectivityRepository> connectivityRepositoryProvider, Provider<StoryRepository> storyRepositoryProvider, Provider<SettingsListener> settingsListenerProvider) {
        return new ProfileViewModelFactory( globalPlayerProvider, contentAccessProvider, connectivityRepositoryProvider, storyRepositoryProvider, settingsListenerProvider);
    }

    /**
     * Bypasses the providers entirely, for callers that already hold all five dependencies.
     */
    public static ProfileViewModel newInstance( GlobalPlayer globalPlayer, ContentAccess contentAccess, ConnectivityRepository connectivityRepository, StoryRepository storyRepository, SettingsListener settingsListener) {
        return new ProfileViewModel(globalPlayer, contentAccess ,connectivityRepository, storyRepository, settingsListener);
    }

    @Override
    public ProfileViewModel get() {
        // Providers are read left to right in argument order on every call, so a failing provider
        // stops construction before later providers are touched.
        return newInstance(globalPlayerProvider.get(), contentAccessProvider.get(), connectivityRepositoryProvider.get(), storyRepositoryProvider.get(), settingsListenerProvider.get());
    }
}
