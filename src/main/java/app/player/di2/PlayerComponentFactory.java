/*
 * Dependency-injection component that builds the player object graph from eight outside
 * dependencies and hands out the global player, its play-state source, a shared coroutine scope
 * and two subcomponents. Factory.create null-checks the inputs and constructs PlayerComponentImpl,
 * whose initialize wires a chain of Providers. Providers wrapped in DoubleCheck yield one instance
 * per component, while plain lambdas and the nested provider classes build or look up anew on each
 * get. The ForceDownload and PlayerService subcomponents keep a reference to the parent component
 * and reach its providers and Router through static accessors. The constructor runs initialize
 * before returning, so every getter sees fully assigned provider fields.
 */
package app.player.di2;

import app.fenrania.playback.PlaybackServiceConfig;
import app.fenrania.playback.PlayerPreferences;
import app.json.JsonCodec2;
import app.navigation.GlobalPlayerAudioSource;
import app.navigation.PlayerAccessor;
import app.player.media.MediaControllerFactory;
import app.player.media.MediaSessionFactory;
import app.player.media.PlayerFactory;
import content.interactor.StoryRepository;
import focus.PlayerEventHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.support.v4.media.session.MediaSessionCompat;

import api.Database2;

import app.di.graph.AppComponent;

import app.feature.AnalyticsTracker;

import app.navigation.fragment.Router;

import app.fenrania.mobile.feature.player.action.force_download.ForceDownloadComponent;

import app.player.global.GlobalPlayer;
import app.player.global.GlobalPlayerClearable;

import app.player.media.GlobalMediaSession;
import app.navigation.GlobalPlayerImpl;
import app.navigation.GlobalPlayerListener;
import app.player.media.MediaSessionController;

import app.preferences.PreferenceStore2;
import app.preferences.PreferenceStoreFactory;


import app.cache.CacheLayer;

import com.google.common.collect.ImmutableSet;

import contextapi.Analytics;

import player.notification.CurrentNotificationDelegate;
import player.notification.ForegroundDelegate;
import player.notification.MediaSessionDelegate;

import kotlinx.coroutines.CoroutineScope;

import listcontent.DetailListItems;

import javax.inject.Provider;

import player.PlayerInteractor;

import java.util.Set;

import player.download.DefaultDownloadTrackAction;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;


import network.DownloadApi;
import network.DownloadManager;
import network.MediaSourceBuilder;

import network2.Downloader2;

import app.player.progress.NotificationMapper;
import app.player.progress.ProgressStore;
import app.player.progress.ProgressStoreFactory;

import notificationbuilder.DefaultNotificationBuilder;

import itemsource.GlobalPlayStateObservable;
import itemsource.ItemSourceFactory;
import itemsource.PlayStateObservable;
import itemsource.TrackDownloader;


import playerservice.PlayerServiceComponent;

import progress.CacheCurrentProgressJob;

import servicedelegate.ServiceDelegate;


public final class PlayerComponentFactory {

    /**
     * Returns a new, stateless ServiceComponentFactory on each call; nothing is cached at class
     * level.
     */
    public static ServiceComponent.ServiceComponentFactory factory() {
        return new Factory();
    }

    private static final class Factory implements ServiceComponent.ServiceComponentFactory {

        @Override
        public ServiceComponent create(Context context, Router router, AppComponent appComponent, Analytics analytics, Database2 database, Downloader2 downloader, DownloadApi downloadApi, AnalyticsTracker analyticsTracker) {
            // Any null argument fails here with a NullPointerException, so no null reaches the
            // providers wired in initialize.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(router);
            Preconditions.checkNotNull(appComponent);
            Preconditions.checkNotNull(analytics);
            Preconditions.checkNotNull(database);
            Preconditions.checkNotNull(downloader);
            Preconditions.checkNotNull(downloadApi);
            Preconditions.checkNotNull(analyticsTracker);
            // The constructor takes appComponent first and context and router last, so the
            // arguments are reordered relative to create's parameters.
            return new PlayerComponentImpl(appComponent, analytics, database, downloader, downloadApi, analyticsTracker, context, router);
        }

    }

    /**
     * One instance per create call; its DoubleCheck providers make the player, audio source, scope
     * and similar objects singletons within this component only, not across components.
     */
    private static final class PlayerComponentImpl implements ServiceComponent {
        private Provider<GlobalPlayStateObservable> playerStateSourceImplProvider;
        private Provider<PlayStateObservable> playerStateSourceProvider;
        private Provider<ProgressStore> progressStoreProvider;
        private Provider<Context> contextProvider;
        private Provider<AudioManager> audioManagerProvider;
        private Provider<PlayerEventHandler> audioFocusHandlerProvider;
        private Provider<StoryRepository> eventLoggerProvider;
        private Provider<SharedPreferences> sharedPreferencesProvider;
        private Provider<JsonCodec2> storageDaoProvider;
        private Provider<PreferenceStore2> preferenceStoreProvider;
        private Provider<PlayerInteractor> playerInteractorProvider;
        private Provider<CoroutineScope> coroutineScopeProvider;
        private Provider<GlobalPlayerAudioSource> mediaSessionControllerProvider;
        private Provider<PlayerAccessor> globalMediaSessionProvider;
        private Provider<CacheCurrentProgressJob> cacheCurrentProgressJobProvider;
        private Provider<DownloadManager> downloadManagerProvider;
        private Provider<MediaSessionCompat> mediaSessionCompatProvider;
        private Provider<MediaSessionController> currentNotificationDelegateProvider;
        private Provider<GlobalMediaSession> mediaSessionDelegateProvider;
        private Provider<MediaSourceBuilder> mediaSourceBuilderProvider;
        private Provider<GlobalPlayerListener> globalPlayerListenerProvider;
        private Provider<GlobalPlayerImpl> globalPlayerImplProvider;
        private Provider<GlobalPlayer> globalPlayerProvider;
        /**
         * Self-reference handed to the subcomponent builders so they can reach this component's
         * providers and router.
         */
        private final PlayerComponentImpl playerComponentImpl = this;
        private final AppComponent appComponent;
        private final AnalyticsTracker analyticsTracker;
        private final Router router;
        private final Context context;
        private final Database2 database;

        private PlayerComponentImpl(AppComponent appComponent, Analytics analytics, Database2 database, Downloader2 downloader, DownloadApi downloadApi, AnalyticsTracker analyticsTracker, Context context, Router router) {
            this.appComponent = appComponent;
            this.analyticsTracker = analyticsTracker;
            this.router = router;
            this.context = context;
            this.database = database;
            // initialize runs after the final fields are set; createPreferenceStore and
            // createNotificationBuilder later read context and database from those fields.
            initialize(appComponent, analytics, database, downloader, downloadApi, analyticsTracker, context, router);
        }

        /**
         * These static accessors give the nested subcomponent classes raw, unparameterised
         * Providers, so callers must cast the result of get() to the expected type.
         */
        static Provider getGlobalPlayerProvider(PlayerComponentImpl component) {
            return component.globalPlayerProvider;
        }

        static Provider getProgressStoreProvider(PlayerComponentImpl component) {
            return component.progressStoreProvider;
        }

        static Provider getMediaSessionDelegateProvider(PlayerComponentImpl component) {
            return component.mediaSessionDelegateProvider;
        }

        static Router getRouter(PlayerComponentImpl component) {
            return component.router;
        }

        /**
         * Builds a new DefaultNotificationBuilder on each call rather than reusing one.
         */
        static DefaultNotificationBuilder getNotificationBuilder(PlayerComponentImpl component) {
            return component.createNotificationBuilder();
        }

        private DefaultDownloadTrackAction createPlayerStarter() {
            // A new DefaultDownloadTrackAction per call, but it always receives the component's
            // single GlobalPlayer; checkNotNullFromComponent throws if the dispatcher, image
            // loader or connectivity repository comes back null from the parent components.
            return new DefaultDownloadTrackAction(Preconditions.checkNotNullFromComponent(appComponent.getDispatcher()), globalPlayerProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getImageLoader()), Preconditions.checkNotNullFromComponent(analyticsTracker.getConnectivityRepository()), router);
        }

        private GlobalPlayerClearable createGlobalPlayerClearable() {
            // Pairs the singleton player with a freshly built PreferenceStore2 from
            // createPreferenceStore, not the one produced by preferenceStoreProvider.
            return new GlobalPlayerClearable(globalPlayerProvider.get(), createPreferenceStore());
        }

        private void initialize(AppComponent appComponent, Analytics analytics, Database2 database, Downloader2 downloader, DownloadApi downloadApi, AnalyticsTracker analyticsTracker, Context context, Router router) {
            // The assignment order matters: each provider must be set before a later factory
            // captures it. Wire by type: the field names come from the scrambled original.
            contextProvider = InstanceFactory.create(context);
            // Unscoped: every get looks the AudioManager up again, and each PlayerEventHandler
            // built below gets its own lookup.
            audioManagerProvider = () -> PlaybackServiceConfig.ServiceFactory.getAudioManager(context);
            audioFocusHandlerProvider = () -> new PlayerEventHandler(audioManagerProvider.get());
            // Defers analytics.getStoryRepository() until get is called, so the lookup happens
            // each time a consumer is built.
            eventLoggerProvider = new EventLoggerProvider(analytics);
            sharedPreferencesProvider = () -> PlayerPreferences.PlayerPreferencesProvider.getPlayerPrefs(context);
            storageDaoProvider = new StorageDaoProvider(database);
            // Combines the SharedPreferences and JSON codec providers; whether the resulting store
            // is cached is decided inside PreferenceStoreFactory.
            preferenceStoreProvider = PreferenceStoreFactory.create(sharedPreferencesProvider, storageDaoProvider);
            // Not wrapped in DoubleCheck, so each get constructs a new PlayerInteractor; in
            // practice it is built once, because its only consumer below is the scoped audio
            // source.
            playerInteractorProvider = () -> new PlayerInteractor(eventLoggerProvider.get(), preferenceStoreProvider.get());
            // The coroutine scope is scoped, so the audio source, listener, player and state source
            // all share one scope.
            coroutineScopeProvider = DoubleCheck.provider(PlaybackServiceConfig.ServiceFactory::createScope);
            // Singleton audio source shared by the cache job, the listener and the player, all of
            // which must observe the same instance.
            mediaSessionControllerProvider = DoubleCheck.provider(() -> new GlobalPlayerAudioSource(playerInteractorProvider.get(), eventLoggerProvider.get(), coroutineScopeProvider.get()));
            // One PlayerAccessor per component, holding the Context passed to create.
            globalMediaSessionProvider = DoubleCheck.provider(() -> new PlayerAccessor(context));
            // Scoped so the progress cache job is tied to the same audio source and accessor as
            // the player.
            cacheCurrentProgressJobProvider = DoubleCheck.provider(() -> new CacheCurrentProgressJob(mediaSessionControllerProvider.get(), globalMediaSessionProvider.get()));
            // Fetches the DownloadManager from downloadApi on every get and throws if it returns
            // null.
            downloadManagerProvider = new DownloadManagerProvider(downloadApi);
            // Unscoped here; the scoped delegate provider below is what fixes a single
            // GlobalMediaSession for the component.
            mediaSessionCompatProvider = () -> PlaybackServiceConfig.ServiceFactory.createMediaSession(context);
            // The session callback is one per component and is shared by the media session.
            currentNotificationDelegateProvider = DoubleCheck.provider(MediaControllerFactory.create());
            // Takes the session and callback providers themselves, not resolved instances, so
            // MediaSessionFactory decides when to call get.
            mediaSessionDelegateProvider = DoubleCheck.provider(MediaSessionFactory.create(mediaSessionCompatProvider, currentNotificationDelegateProvider, PlayerFactory.create()));
            // Like the download manager, the MediaSourceBuilder is looked up from downloadApi on
            // each get.
            mediaSourceBuilderProvider = new MediaSourceBuilderProvider(downloadApi);
            // Scoped listener built from the same audio source, scope and accessor the player
            // receives, so both react to one shared state.
            globalPlayerListenerProvider = DoubleCheck.provider(() -> new GlobalPlayerListener(mediaSessionControllerProvider.get(), coroutineScopeProvider.get(), globalMediaSessionProvider.get()));
            // The player is built once through DoubleCheck, and the state source wraps that same
            // instance.
            globalPlayerImplProvider = () -> new GlobalPlayerImpl(audioFocusHandlerProvider.get(), mediaSessionControllerProvider.get(), cacheCurrentProgressJobProvider.get(), context, downloadManagerProvider.get(), mediaSessionDelegateProvider.get(), mediaSourceBuilderProvider.get(), globalMediaSessionProvider.get(), coroutineScopeProvider.get(), globalPlayerListenerProvider.get());
            // The raw cast lets the Provider of GlobalPlayerImpl serve as a Provider of
            // GlobalPlayer, which the getters and the service delegates consume.
            globalPlayerProvider = DoubleCheck.provider((Provider) globalPlayerImplProvider);
            // The inner assignment keeps the unscoped ItemSourceFactory provider in
            // playerStateSourceImplProvider, while the scoped wrapper, cast to
            // PlayStateObservable, is what getStoryRepository reads.
            playerStateSourceProvider = DoubleCheck.provider((Provider) (playerStateSourceImplProvider = ItemSourceFactory.create(globalPlayerProvider, coroutineScopeProvider)));
            // ProgressStoreFactory.getInstance() is wrapped so the PlayerService subcomponent's
            // delegates share one ProgressStore.
            progressStoreProvider = DoubleCheck.provider(ProgressStoreFactory.getInstance());
        }

        private DefaultNotificationBuilder createNotificationBuilder() {
            return new DefaultNotificationBuilder(context);
        }

        private SharedPreferences createSharedPreferences() {
            // Same lookup as sharedPreferencesProvider, called directly because
            // createPreferenceStore needs an instance, not a provider.
            return PlayerPreferences.PlayerPreferencesProvider.getPlayerPrefs(context);
        }

        private PreferenceStore2 createPreferenceStore() {
            // Builds a new PreferenceStore2 on every call, taking the codec directly from database
            // instead of through storageDaoProvider; a null codec throws.
            return new PreferenceStore2(createSharedPreferences(), Preconditions.checkNotNullFromComponent(database.getJsonCodec()));
        }

        @Override
        public CoroutineScope getNavigator() {
            // Returns the component-wide scope, the same one given to the player, listener, audio
            // source and state source.
            return coroutineScopeProvider.get();
        }

        @Override
        public TrackDownloader getPlayerSettings() {
            // Each call builds a new action via createPlayerStarter.
            return createPlayerStarter();
        }

        @Override
        public ForceDownloadComponent.Builder forceDownloadDialogBuilder() {
            // A new builder per call, all pointing at this same parent component.
            return new ForceDownloadComponentBuilder(playerComponentImpl);
        }

        @Override
        public GlobalPlayer getAnalytics() {
            // Every call returns the same GlobalPlayerImpl instance for this component.
            return globalPlayerProvider.get();
        }

        @Override
        public PlayerServiceComponent.Builder serviceComponentBuilder() {
            // Each built service subcomponent shares this component's singletons but creates its
            // own delegates.
            return new PlayerServiceComponentBuilder(playerComponentImpl);
        }

        @Override
        public PlayStateObservable getStoryRepository() {
            // Returns the scoped state source, which wraps the same singleton player.
            return playerStateSourceProvider.get();
        }

        @Override
        public Set<CacheLayer> clearables() {
            // Holds exactly one clearable, rebuilt on each call; ImmutableSet.of rejects a null
            // element.
            return ImmutableSet.of(createGlobalPlayerClearable());
        }

        /**
         * Resolves the StoryRepository on every get and throws if the Analytics dependency returns
         * null; the three provider classes below follow the same pattern for their own dependency.
         */
        private static final class EventLoggerProvider implements Provider<StoryRepository> {
            private final Analytics analytics;

            EventLoggerProvider(Analytics analytics) {
                this.analytics = analytics;
            }

            @Override
            public StoryRepository get() {
                return Preconditions.checkNotNullFromComponent(analytics.getStoryRepository());
            }
        }

        private static final class StorageDaoProvider implements Provider<JsonCodec2> {
            private final Database2 database;

            StorageDaoProvider(Database2 database) {
                this.database = database;
            }

            @Override
            public JsonCodec2 get() {
                // Throws if the database has no JSON codec.
                return Preconditions.checkNotNullFromComponent(database.getJsonCodec());
            }
        }

        private static final class DownloadManagerProvider implements Provider<DownloadManager> {
            private final DownloadApi downloadApi;

            DownloadManagerProvider(DownloadApi downloadApi) {
                this.downloadApi = downloadApi;
            }

            @Override
            public DownloadManager get() {
                // Throws if downloadApi has no DownloadManager.
                return Preconditions.checkNotNullFromComponent(downloadApi.getDownloadManager());
            }
        }

        private static final class MediaSourceBuilderProvider implements Provider<MediaSourceBuilder> {
            private final DownloadApi downloadApi;

            MediaSourceBuilderProvider(DownloadApi downloadApi) {
                this.downloadApi = downloadApi;
            }

            @Override
            public MediaSourceBuilder get() {
                // Throws if downloadApi has no MediaSourceBuilder.
                return Preconditions.checkNotNullFromComponent(downloadApi.getMediaSourceBuilder());
            }
        }
    }

    /**
     * Subcomponent that shares the parent's Router; each getDownloadManager call builds new
     * dialog items.
     */
    private static final class ForceDownloadComponentImpl implements ForceDownloadComponent {
        private final ForceDownloadComponentImpl forceDownloadComponentImpl = this;
        private final PlayerComponentImpl playerComponentImpl;

        private ForceDownloadComponentImpl(PlayerComponentImpl playerComponentImpl) {
            this.playerComponentImpl = playerComponentImpl;
        }

        @Override
        public DetailListItems getDownloadManager() {
            // Each call returns a new, empty-constructed DetailListItems.
            return new DetailListItems();
        }

        @Override
        public Router getDownloadApi() {
            // Goes through the static accessor because the Router field is private to
            // PlayerComponentImpl.
            return PlayerComponentImpl.getRouter(playerComponentImpl);
        }
    }

    /**
     * Service subcomponent whose three delegates all reach into the parent for the singleton
     * player, progress store and media session.
     */
    private static final class PlayerServiceComponentImpl implements PlayerServiceComponent {
        private final PlayerServiceComponentImpl playerServiceComponentImpl = this;
        private final PlayerComponentImpl playerComponentImpl;

        private PlayerServiceComponentImpl(PlayerComponentImpl playerComponentImpl) {
            this.playerComponentImpl = playerComponentImpl;
        }

        private CurrentNotificationDelegate createMediaSessionServiceDelegate() {
            // All three arguments come from scoped parent providers, so every delegate built here
            // shares the same player, store and session; the raw providers make the casts
            // necessary.
            return new CurrentNotificationDelegate((GlobalPlayer) PlayerComponentImpl.getGlobalPlayerProvider(playerComponentImpl).get(), (ProgressStore) PlayerComponentImpl.getProgressStoreProvider(playerComponentImpl).get(), (GlobalMediaSession) PlayerComponentImpl.getMediaSessionDelegateProvider(playerComponentImpl).get());
        }

        private ForegroundDelegate createNotificationServiceDelegate() {
            // notificationMapper() is called here, so each delegate gets its own
            // NotificationMapper and DefaultNotificationBuilder.
            return new ForegroundDelegate((ProgressStore) PlayerComponentImpl.getProgressStoreProvider(playerComponentImpl).get(), notificationMapper(), (GlobalPlayer) PlayerComponentImpl.getGlobalPlayerProvider(playerComponentImpl).get());
        }

        private MediaSessionDelegate createForegroundServiceDelegate() {
            // Needs only the shared player.
            return new MediaSessionDelegate((GlobalPlayer) PlayerComponentImpl.getGlobalPlayerProvider(playerComponentImpl).get());
        }

        @Override
        public Set<ServiceDelegate> delegates() {
            // Rebuilds all three delegates on each call; ImmutableSet.of keeps this insertion
            // order when iterating.
            return ImmutableSet.of(createNotificationServiceDelegate(), createForegroundServiceDelegate(), createMediaSessionServiceDelegate());
        }

        @Override
        public NotificationMapper notificationMapper() {
            // A new mapper around a new builder on every call.
            return new NotificationMapper(PlayerComponentImpl.getNotificationBuilder(playerComponentImpl));
        }
    }

    /**
     * Holds no settings of its own; build returns a new subcomponent over the same parent each
     * time.
     */
    private static final class ForceDownloadComponentBuilder implements ForceDownloadComponent.Builder {
        private final PlayerComponentImpl playerComponentImpl;

        private ForceDownloadComponentBuilder(PlayerComponentImpl playerComponentImpl) {
            this.playerComponentImpl = playerComponentImpl;
        }

        @Override
        public ForceDownloadComponent build() {
            return new ForceDownloadComponentImpl(playerComponentImpl);
        }
    }

    /**
     * Also settingless; each build returns a separate PlayerServiceComponentImpl bound to the same
     * parent.
     */
    private static final class PlayerServiceComponentBuilder implements PlayerServiceComponent.Builder {
        private final PlayerComponentImpl playerComponentImpl;

        private PlayerServiceComponentBuilder(PlayerComponentImpl playerComponentImpl) {
            this.playerComponentImpl = playerComponentImpl;
        }

        @Override
        public PlayerServiceComponent build() {
            return new PlayerServiceComponentImpl(playerComponentImpl);
        }
    }

}
