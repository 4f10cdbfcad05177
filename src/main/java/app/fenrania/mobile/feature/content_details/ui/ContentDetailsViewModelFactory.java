/*
 * Creates ContentDetailsViewModel objects from twenty-two injected dependencies. The constructor
 * and create only keep the providers. get resolves all of them left to right and passes the
 * results to newInstance, which forwards them unchanged to the view model constructor. Many field
 * and parameter names do not describe the type they hold, so the declared type, not the name,
 * tells what each slot carries. Position in the argument lists is what ties a provider to a
 * constructor parameter.
 */
package app.fenrania.mobile.feature.content_details.ui;

import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination;
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

import account.domain.ContentAccess;
import rating.MarkContentAction;
import content.rating.mark.MarkTrackAction;
import rating.RateContentAction;
import analytics.ContentApi;
import itemsource.TrackDownloader;
import itemsource.PlayStateObservable;
import app.contentdetails.ContentDetailsInteractor;
import dagger.internal.Factory;
import content_details.ContentDetailsDialogs;
import network.DownloadStateSource;
import javax.inject.Provider;
import display.MessageDisplayer;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.player.global.GlobalPlayer;
import app.feature5.Processor;
import content.interactor.ContentBundleSource;
import content.interactor.StoryRepository;

public final class ContentDetailsViewModelFactory implements Factory<ContentDetailsViewModel> {
    /**
     * Despite its name, holds the ContentDetailsStore, which becomes the first view model
     * argument.
     */
    private final Provider<ContentDetailsContract.ContentDetailsStore> storyProvider;

    /**
     * Holds the ContentDetailsInteractor; the name does not reflect this type.
     */
    private final Provider<ContentDetailsInteractor> userSessionProvider;

    private final Provider<BottomDialog> bottomDialogProvider;

    /**
     * Supplies the ContentDetailsDestination.Configuration. It is resolved again on every get, so
     * each new view model takes whatever the binding returns at that moment.
     */
    private final Provider<ContentDetailsDestination.Configuration> configurationProvider;

    private final Provider<ContentDetailsContract.ContentDetailsInputs> contentActionsProvider;

    /**
     * Holds the ContentDetailsDialogs, whatever the name suggests.
     */
    private final Provider<ContentDetailsDialogs> trackProvider;

    /**
     * Holds the ExternalDestinationCommandsFactory; the name does not match the type.
     */
    private final Provider<ExternalDestinationCommandsFactory> resourcesProvider;

    /**
     * Holds the GlobalPlayer, not a subscription type.
     */
    private final Provider<GlobalPlayer> subscriptionProvider;

    /**
     * Holds the MarkContentAction.
     */
    private final Provider<MarkContentAction> bookmarkProvider;

    /**
     * Holds the MarkTrackAction, not a downloader; the TrackDownloader sits in
     * libraryRepositoryProvider.
     */
    private final Provider<MarkTrackAction> downloadProvider;

    /**
     * Holds the MessageDisplayer, whatever the name suggests.
     */
    private final Provider<MessageDisplayer> analyticsProvider;

    private final Provider<PlayStateObservable> storyRepositoryProvider;

    /**
     * Holds the Processor, the same type that the other view model factories receive as
     * downloadsProvider.
     */
    private final Provider<Processor> progressRepositoryProvider;

    /**
     * Holds the RateContentAction.
     */
    private final Provider<RateContentAction> playbackProvider;

    private final Provider<Router> navigatorProvider;

    private final Provider<ShowRateDialogAction> rateDialogActionProvider;

    private final Provider<StoryRepository> settingsProvider;

    /**
     * Holds the TrackDownloader.
     */
    private final Provider<TrackDownloader> libraryRepositoryProvider;

    /**
     * Holds the ContentBundleSource.
     */
    private final Provider<ContentBundleSource> eventsProvider;

    /**
     * Holds the ContentAccess, not a scheduler.
     */
    private final Provider<ContentAccess> schedulerProvider;

    /**
     * Holds the DownloadStateSource, not an image loader.
     */
    private final Provider<DownloadStateSource> imageLoaderProvider;

    /**
     * Holds the ContentApi, the type other factories also name localizationProvider.
     */
    private final Provider<ContentApi> localizationProvider;

    /**
     * Only stores the twenty-two providers. Nothing is resolved here, and a null provider fails
     * only once get calls it.
     */
    public ContentDetailsViewModelFactory(Provider<ContentDetailsContract.ContentDetailsStore> storyProvider,
            Provider<ContentDetailsInteractor> userSessionProvider, Provider<BottomDialog> bottomDialogProvider,
            Provider<ContentDetailsDestination.Configuration> configurationProvider,
            Provider<ContentDetailsContract.ContentDetailsInputs> contentActionsProvider, Provider<ContentDetailsDialogs> trackProvider,
            Provider<ExternalDestinationCommandsFactory> resourcesProvider, Provider<GlobalPlayer> subscriptionProvider,
            Provider<MarkContentAction> bookmarkProvider, Provider<MarkTrackAction> downloadProvider,
            Provider<MessageDisplayer> analyticsProvider, Provider<PlayStateObservable> storyRepositoryProvider,
            Provider<Processor> progressRepositoryProvider, Provider<RateContentAction> playbackProvider,
            Provider<Router> navigatorProvider, Provider<ShowRateDialogAction> rateDialogActionProvider,
            Provider<StoryRepository> settingsProvider, Provider<TrackDownloader> libraryRepositoryProvider,
            Provider<ContentBundleSource> eventsProvider, Provider<ContentAccess> schedulerProvider,
            Provider<DownloadStateSource> imageLoaderProvider, Provider<ContentApi> localizationProvider) {
        this.storyProvider = storyProvider;
        this.userSessionProvider = userSessionProvider;
        this.bottomDialogProvider = bottomDialogProvider;
        this.configurationProvider = configurationProvider;
        this.contentActionsProvider = contentActionsProvider;
        this.trackProvider = trackProvider;
        this.resourcesProvider = resourcesProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.bookmarkProvider = bookmarkProvider;
        this.downloadProvider = downloadProvider;
        this.analyticsProvider = analyticsProvider;
        this.storyRepositoryProvider = storyRepositoryProvider;
        this.progressRepositoryProvider = progressRepositoryProvider;
        this.playbackProvider = playbackProvider;
        this.navigatorProvider = navigatorProvider;
        this.rateDialogActionProvider = rateDialogActionProvider;
        this.settingsProvider = settingsProvider;
        this.libraryRepositoryProvider = libraryRepositoryProvider;
        this.eventsProvider = eventsProvider;
        this.schedulerProvider = schedulerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.localizationProvider = localizationProvider;
    }

    /**
     * Static equivalent of the constructor. Its parameter list must stay in step with the
     * constructor, newInstance and the call in get, since every one of them is matched by
     * position.
     */
    public static ContentDetailsViewModelFactory create(
            Provider<ContentDetailsContract.ContentDetailsStore> storyProvider,
            Provider<ContentDetailsInteractor> userSessionProvider, Provider<BottomDialog> bottomDialogProvider,
            Provider<ContentDetailsDestination.Configuration> configurationProvider,
            Provider<ContentDetailsContract.ContentDetailsInputs> contentActionsProvider, Provider<ContentDetailsDialogs> trackProvider,
            Provider<ExternalDestinationCommandsFactory> resourcesProvider, Provider<GlobalPlayer> subscriptionProvider,
            Provider<MarkContentAction> bookmarkProvider, Provider<MarkTrackAction> downloadProvider,
            Provider<MessageDisplayer> analyticsProvider, Provider<PlayStateObservable> storyRepositoryProvider,
            Provider<Processor> progressRepositoryProvider, Provider<RateContentAction> playbackProvider,
            Provider<Router> navigatorProvider, Provider<ShowRateDialogAction> rateDialogActionProvider,
            Provider<StoryRepository> settingsProvider, Provider<TrackDownloader> libraryRepositoryProvider,
            Provider<ContentBundleSource> eventsProvider, Provider<ContentAccess> schedulerProvider,
            Provider<DownloadStateSource> imageLoaderProvider, Provider<ContentApi> localizationProvider) {
        return new ContentDetailsViewModelFactory(storyProvider, userSessionProvider, bottomDialogProvider,
                configurationProvider, contentActionsProvider, trackProvider, resourcesProvider, subscriptionProvider,
                bookmarkProvider, downloadProvider, analyticsProvider, storyRepositoryProvider, progressRepositoryProvider,
                playbackProvider, navigatorProvider, rateDialogActionProvider, settingsProvider, libraryRepositoryProvider,
                eventsProvider, schedulerProvider, imageLoaderProvider, localizationProvider);
    }

    /**
     * Lets callers with already resolved values build the view model directly. The arguments reach
     * the ContentDetailsViewModel constructor in exactly this order.
     */
    public static ContentDetailsViewModel newInstance(ContentDetailsContract.ContentDetailsStore storyProvider,
            ContentDetailsInteractor userSessionProvider, BottomDialog bottomDialogProvider,
            ContentDetailsDestination.Configuration configurationProvider,
            ContentDetailsContract.ContentDetailsInputs contentActionsProvider, ContentDetailsDialogs trackProvider,
            ExternalDestinationCommandsFactory resourcesProvider, GlobalPlayer subscriptionProvider,
            MarkContentAction bookmarkProvider, MarkTrackAction downloadProvider, MessageDisplayer analyticsProvider,
            PlayStateObservable storyRepositoryProvider, Processor progressRepositoryProvider, RateContentAction playbackProvider,
            Router navigatorProvider, ShowRateDialogAction rateDialogActionProvider, StoryRepository settingsProvider,
            TrackDownloader libraryRepositoryProvider, ContentBundleSource eventsProvider, ContentAccess schedulerProvider,
            DownloadStateSource imageLoaderProvider, ContentApi localizationProvider) {
        return new ContentDetailsViewModel(storyProvider, userSessionProvider, bottomDialogProvider, configurationProvider,
                contentActionsProvider, trackProvider, resourcesProvider, subscriptionProvider, bookmarkProvider, downloadProvider,
                analyticsProvider, storyRepositoryProvider, progressRepositoryProvider, playbackProvider, navigatorProvider,
                rateDialogActionProvider, settingsProvider, libraryRepositoryProvider, eventsProvider, schedulerProvider,
                imageLoaderProvider, localizationProvider);
    }

    @Override
    public ContentDetailsViewModel get() {
        // Providers are asked left to right in field order. If one throws, the later ones are not
        // asked and no view model is built.
        return newInstance(storyProvider.get(), userSessionProvider.get(), bottomDialogProvider.get(), configurationProvider.get(),
                contentActionsProvider.get(), trackProvider.get(), resourcesProvider.get(), subscriptionProvider.get(), bookmarkProvider.get(),
                downloadProvider.get(), analyticsProvider.get(), storyRepositoryProvider.get(), progressRepositoryProvider.get(), playbackProvider.get(),
                navigatorProvider.get(), rateDialogActionProvider.get(), settingsProvider.get(), libraryRepositoryProvider.get(),
                eventsProvider.get(), schedulerProvider.get(), imageLoaderProvider.get(), localizationProvider.get());
    }
}
