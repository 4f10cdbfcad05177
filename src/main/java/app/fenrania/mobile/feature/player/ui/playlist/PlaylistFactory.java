/*
 * Builds a PlaylistViewModel from five dependencies: a mapper from playlist domain state to UI
 * state, the GlobalPlayer, a Router, a PlayStateObservable and a SubscriptionRepository. The
 * factory stores only providers; each get() resolves all five in order and passes them to
 * newInstance(), which calls the view-model constructor directly. create() is the static entry
 * point that wraps the providers without resolving anything.
 */
package app.fenrania.mobile.feature.player.ui.playlist;

import account.domain.SubscriptionRepository;
import app.navigation.fragment.Router;
import app.player.global.GlobalPlayer;
import app.viewmodel.StateMapper;
import itemsource.PlayStateObservable;
import dagger.internal.Factory;

public final class PlaylistFactory implements Factory<PlaylistViewModel>{
    /**
     * The generic type has to match the view model's mapper parameter exactly, because the mapper
     * converts PlaylistContract.DomainState into PlaylistContract.UiState.
     */
    private final javax.inject.Provider<StateMapper<PlaylistContract.DomainState, PlaylistContract.UiState>> playlistProvider;

    private final javax.inject.Provider<GlobalPlayer> sessionProvider;

    private final javax.inject.Provider<Router> repositoryProvider;

    private final javax.inject.Provider<PlayStateObservable> apiProvider;

    private final javax.inject.Provider<SubscriptionRepository> dispatcherProvider;

    public PlaylistFactory(javax.inject.Provider<StateMapper<PlaylistContract.DomainState, PlaylistContract.UiState>> playlistProvider,
                           javax.inject.Provider<GlobalPlayer> sessionProvider,
                           javax.inject.Provider<Router> repositoryProvider,
                           javax.inject.Provider<PlayStateObservable> apiProvider,
                           javax.inject.Provider<SubscriptionRepository> dispatcherProvider) {
        this.playlistProvider = playlistProvider;
        this.sessionProvider = sessionProvider;
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public PlaylistViewModel get() {
        // Nothing is cached here: two calls to get() build two view models and resolve every
        // provider twice.
        return newInstance(playlistProvider.get(), sessionProvider.get(), repositoryProvider.get(), apiProvider.get(), dispatcherProvider.get());
    }

    public static PlaylistFactory create(javax.inject.Provider<StateMapper<PlaylistContract.DomainState, PlaylistContract.UiState>> playlistProvider,
                                         javax.inject.Provider<GlobalPlayer> sessionProvider,
                                         javax.inject.Provider<Router> repositoryProvider,
                                         javax.inject.Provider<PlayStateObservable> apiProvider,
                                         javax.inject.Provider<SubscriptionRepository> dispatcherProvider) {
        return new PlaylistFactory(playlistProvider, sessionProvider, repositoryProvider, apiProvider, dispatcherProvider);
    }

    /**
     * Callers that already hold the five values can build the view model without providers;
     * arguments reach the constructor in the same order.
     */
    public static PlaylistViewModel newInstance(StateMapper<PlaylistContract.DomainState, PlaylistContract.UiState> playlist, GlobalPlayer session,
                                                Router repository, PlayStateObservable api, SubscriptionRepository dispatcher) {
        return new PlaylistViewModel(playlist, session, repository, api, dispatcher);
    }
}
