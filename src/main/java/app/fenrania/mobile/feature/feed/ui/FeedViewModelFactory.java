/*
 * Creates FeedViewModel objects from thirteen injected dependencies. The constructor and create
 * keep the providers unresolved. get resolves all thirteen left to right and passes them to
 * newInstance, which calls the FeedViewModel constructor in the same order. Several field names
 * point to a role other than their type, so the declared type is the reliable guide. For example,
 * feedAdapterProvider holds the FeedStore.
 */
package app.fenrania.mobile.feature.feed.ui;

import app.content.di.FirstRunStore;

import analytics.ContentApi;

import app.navigation.fragment.Router;

import rating.MarkContentAction;
import app.fenrania.mobile.feature.filters.api.FiltersInteractor;
import itemsource.PlayStateObservable;
import dagger.internal.Factory;
import app.content.di.FeedInteractor;
import app.content.di.StoriesLayoutStore;
import javax.inject.Provider;
import display.MessageDisplayer;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.player.global.GlobalPlayer;
import app.feature5.Processor;

public final class FeedViewModelFactory implements Factory<FeedViewModel> {
    private final Provider<FeedContract.FeedStore> feedAdapterProvider;

    /**
     * Holds the FeedInteractor, which becomes the second constructor argument.
     */
    private final Provider<FeedInteractor> feedRepositoryProvider;

    /**
     * Holds the FiltersInteractor, the same type the filters screen factory receives.
     */
    private final Provider<FiltersInteractor> filtersProvider;

    /**
     * Whatever the name suggests, holds the FirstRunStore.
     */
    private final Provider<FirstRunStore> feedParamsProvider;

    /**
     * Holds the StoriesLayoutStore, not a paging type.
     */
    private final Provider<StoriesLayoutStore> feedPagingProvider;

    /**
     * Holds the MessageDisplayer.
     */
    private final Provider<MessageDisplayer> analyticsProvider;

    /**
     * Holds the PlayStateObservable, not a story repository.
     */
    private final Provider<PlayStateObservable> storyRepositoryProvider;

    /**
     * Holds the Processor; the name repeats the one used in the CalviVik factory.
     */
    private final Provider<Processor> downloadsProvider;

    private final Provider<Router> navigatorProvider;

    /**
     * Holds the GlobalPlayer.
     */
    private final Provider<GlobalPlayer> subscriptionProvider;

    private final Provider<MarkContentAction> bookmarkProvider;

    /**
     * Holds the ExternalDestinationCommandsFactory.
     */
    private final Provider<ExternalDestinationCommandsFactory> contentActionsProvider;

    /**
     * Holds the ContentApi.
     */
    private final Provider<ContentApi> localizationProvider;

    /**
     * Only stores the providers; none of them is called until get.
     */
    public FeedViewModelFactory(Provider<FeedContract.FeedStore> feedAdapterProvider,
            Provider<FeedInteractor> feedRepositoryProvider, Provider<FiltersInteractor> filtersProvider,
            Provider<FirstRunStore> feedParamsProvider, Provider<StoriesLayoutStore> feedPagingProvider,
            Provider<MessageDisplayer> analyticsProvider, Provider<PlayStateObservable> storyRepositoryProvider,
            Provider<Processor> downloadsProvider, Provider<Router> navigatorProvider,
            Provider<GlobalPlayer> subscriptionProvider, Provider<MarkContentAction> bookmarkProvider,
            Provider<ExternalDestinationCommandsFactory> contentActionsProvider,
            Provider<ContentApi> localizationProvider) {
        this.feedAdapterProvider = feedAdapterProvider;
        this.feedRepositoryProvider = feedRepositoryProvider;
        this.filtersProvider = filtersProvider;
        this.feedParamsProvider = feedParamsProvider;
        this.feedPagingProvider = feedPagingProvider;
        this.analyticsProvider = analyticsProvider;
        this.storyRepositoryProvider = storyRepositoryProvider;
        this.downloadsProvider = downloadsProvider;
        this.navigatorProvider = navigatorProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.bookmarkProvider = bookmarkProvider;
        this.contentActionsProvider = contentActionsProvider;
        this.localizationProvider = localizationProvider;
    }

    /**
     * Static equivalent of the constructor. Its parameter order must match the constructor,
     * newInstance and get, because all of them pass values by position.
     */
    public static FeedViewModelFactory create(Provider<FeedContract.FeedStore> feedAdapterProvider,
            Provider<FeedInteractor> feedRepositoryProvider, Provider<FiltersInteractor> filtersProvider,
            Provider<FirstRunStore> feedParamsProvider, Provider<StoriesLayoutStore> feedPagingProvider,
            Provider<MessageDisplayer> analyticsProvider, Provider<PlayStateObservable> storyRepositoryProvider,
            Provider<Processor> downloadsProvider, Provider<Router> navigatorProvider,
            Provider<GlobalPlayer> subscriptionProvider, Provider<MarkContentAction> bookmarkProvider,
            Provider<ExternalDestinationCommandsFactory> contentActionsProvider,
            Provider<ContentApi> localizationProvider) {
        return new FeedViewModelFactory(feedAdapterProvider, feedRepositoryProvider, filtersProvider, feedParamsProvider, feedPagingProvider, analyticsProvider, storyRepositoryProvider, downloadsProvider, navigatorProvider, subscriptionProvider, bookmarkProvider, contentActionsProvider, localizationProvider);
    }

    /**
     * Builds the view model from already resolved values. The thirteen arguments reach the
     * FeedViewModel constructor unchanged and in this order.
     */
    public static FeedViewModel newInstance(FeedContract.FeedStore feedAdapterProvider,
            FeedInteractor feedRepositoryProvider, FiltersInteractor filtersProvider,
            FirstRunStore feedParamsProvider, StoriesLayoutStore feedPagingProvider,
            MessageDisplayer analyticsProvider, PlayStateObservable storyRepositoryProvider,
            Processor downloadsProvider, Router navigatorProvider, GlobalPlayer subscriptionProvider,
            MarkContentAction bookmarkProvider, ExternalDestinationCommandsFactory contentActionsProvider,
            ContentApi localizationProvider) {
        return new FeedViewModel(feedAdapterProvider, feedRepositoryProvider, filtersProvider, feedParamsProvider, feedPagingProvider, analyticsProvider, storyRepositoryProvider, downloadsProvider, navigatorProvider, subscriptionProvider, bookmarkProvider, contentActionsProvider, localizationProvider);
    }

    @Override
    public FeedViewModel get() {
        // Java evaluates these calls left to right. A provider that throws stops the build before
        // any later provider is asked.
        return newInstance(feedAdapterProvider.get(), feedRepositoryProvider.get(), filtersProvider.get(), feedParamsProvider.get(), feedPagingProvider.get(), analyticsProvider.get(), storyRepositoryProvider.get(), downloadsProvider.get(), navigatorProvider.get(), subscriptionProvider.get(), bookmarkProvider.get(), contentActionsProvider.get(), localizationProvider.get());
    }
}
