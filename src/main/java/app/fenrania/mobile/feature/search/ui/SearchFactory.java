/*
 * Produces a SearchViewModel from nine dependencies: the search feature contract, a
 * SearchDataSource, a StoryRepository, a MessageDisplayer, a Router, the GlobalPlayer, a
 * PlayStateObservable, a MarkContentAction and a Processor. The factory holds only providers.
 * get() resolves all nine in field order, and newInstance() passes them positionally to the
 * view-model constructor, so fields, parameters and arguments have to stay aligned. create() is
 * the static way to obtain the factory.
 */
package app.fenrania.mobile.feature.search.ui;

import app.navigation.fragment.Router;
import app.player.global.GlobalPlayer;
import app.feature5.Processor;
import rating.MarkContentAction;
import content.interactor.SearchDataSource;
import content.interactor.StoryRepository;
import itemsource.PlayStateObservable;
import dagger.internal.Factory;
import display.MessageDisplayer;

public final class SearchFactory implements Factory<SearchViewModel>{
    private final javax.inject.Provider<SearchContract.SearchFeature> stateProvider;

    /**
     * SearchDataSource and StoryRepository come from separate providers, so each can be scoped or
     * replaced independently of the other.
     */
    private final javax.inject.Provider<SearchDataSource> searchApiProvider;

    private final javax.inject.Provider<StoryRepository> suggestionProvider;

    private final javax.inject.Provider<MessageDisplayer> featureFlagProvider;

    private final javax.inject.Provider<Router> preferencesProvider;

    /**
     * GlobalPlayer and PlayStateObservable are both resolved per get(); whether every search
     * screen receives the same player object depends on how their providers are scoped.
     */
    private final javax.inject.Provider<GlobalPlayer> repositoryProvider;

    private final javax.inject.Provider<PlayStateObservable> dispatcherProvider;

    private final javax.inject.Provider<MarkContentAction> profileProvider;

    private final javax.inject.Provider<Processor> trackerProvider;

    /**
     * Assigns only; no provider is invoked, so building the factory creates no search dependency.
     */
    public SearchFactory(javax.inject.Provider<SearchContract.SearchFeature> stateProvider,
                         javax.inject.Provider<SearchDataSource> searchApiProvider,
                         javax.inject.Provider<StoryRepository> suggestionProvider,
                         javax.inject.Provider<MessageDisplayer> featureFlagProvider,
                         javax.inject.Provider<Router> preferencesProvider,
                         javax.inject.Provider<GlobalPlayer> repositoryProvider,
                         javax.inject.Provider<PlayStateObservable> dispatcherProvider,
                         javax.inject.Provider<MarkContentAction> profileProvider,
                         javax.inject.Provider<Processor> trackerProvider) {
        this.stateProvider = stateProvider;
        this.searchApiProvider = searchApiProvider;
        this.suggestionProvider = suggestionProvider;
        this.featureFlagProvider = featureFlagProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.profileProvider = profileProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Resolution happens on every call, so two calls build two view models and call each provider
     * twice.
     */
    @Override
    public SearchViewModel get() {
        // Argument order must match the SearchViewModel constructor. The names do not match their
        // types: searchApiProvider holds SearchDataSource, repositoryProvider holds GlobalPlayer.
        return newInstance(stateProvider.get(), searchApiProvider.get(), suggestionProvider.get(), featureFlagProvider.get(), preferencesProvider.get(), repositoryProvider.get(), dispatcherProvider.get(), profileProvider.get(), trackerProvider.get());
    }

    /**
     * The nine parameter types are all distinct, so reordering two arguments here or in get()
     * fails at compile time instead of silently swapping dependencies.
     */
    public static SearchFactory create(javax.inject.Provider<SearchContract.SearchFeature> stateProvider,
                                       javax.inject.Provider<SearchDataSource> searchApiProvider,
                                       javax.inject.Provider<StoryRepository> suggestionProvider,
                                       javax.inject.Provider<MessageDisplayer> featureFlagProvider,
                                       javax.inject.Provider<Router> preferencesProvider,
                                       javax.inject.Provider<GlobalPlayer> repositoryProvider,
                                       javax.inject.Provider<PlayStateObservable> dispatcherProvider,
                                       javax.inject.Provider<MarkContentAction> profileProvider,
                                       javax.inject.Provider<Processor> trackerProvider) {
        return new SearchFactory(stateProvider, searchApiProvider, suggestionProvider, featureFlagProvider, preferencesProvider, repositoryProvider, dispatcherProvider, profileProvider, trackerProvider);
    }

    /**
     * Direct construction path for callers that already hold all nine values; it skips every
     * provider and returns a new view model per call.
     */
    public static SearchViewModel newInstance(SearchContract.SearchFeature state, SearchDataSource searchApi, StoryRepository suggestion, MessageDisplayer featureFlag, Router preferences, GlobalPlayer repository, PlayStateObservable dispatcher, MarkContentAction profile, Processor tracker) {
        return new SearchViewModel(state, searchApi, suggestion, featureFlag, preferences, repository, dispatcher, profile, tracker);
    }
}
