/*
 * Builds the download and cache object graph by hand: a static factory checks five external
 * dependencies and creates CacheComponentImpl, whose initialize method wires Provider fields in
 * dependency order. Providers wrapped in DoubleCheck hold one instance per component, while the
 * unwrapped ones build a new object on each get. The DownloadApi accessors read from those
 * providers. workerComponentBuilder hands the component to WorkerComponentImpl, which injects
 * DownloadWorker and DeleteTrackWorker fields by calling back into the parent's static accessors
 * and its Analytics dependency.
 */
package di2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import androidx.core.app.NotificationManagerCompat;
import app.notification2.SystemNotificationChecker;

import androidx.media3.common.PriorityTaskManager;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.work.WorkManager;

import app.fenrania.mobile.feature.track.downloader.work.DeleteTrackWorker;
import app.fenrania.mobile.feature.track.downloader.work.DownloadWorker;

import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import contextapi.Analytics;
import app.di.graph.AppComponent;
import api.Database2;
import app.feature.AnalyticsTracker;
import app.download.work.DefaultDownloadManager;
import app.download.work.WorkerFactory;
import network.DownloadManager;
import network.DownloadSettings;
import network.DownloadStateSource;
import network.AudioFileUrlFetcher;
import network.MediaSourceBuilder;
import app.player.mediasource.CacheSourceFactory;
import app.player.mediasource.MediaSourceFactory;
import app.player.mediasource.DefaultMediaSourceResolver;
import app.player.mediasource.TransferSourceFactory;
import connectivity.ConnectivityRepository;
import account.domain.SubscriptionRepository;
import content.interactor.UserContentRepository;
import audio.cache.CacheDataSourceFactoryProvider;
import audio.cache.AudioCacheDataSourceFactory;
import audio.cache.AudioCacheDataSourceFactory_Factory;
import app.download.cache.CacheManager;
import app.download.cache.CacheManager_Factory;
import app.download.cache.StorageLocationResolver;
import app.download.cache.StorageLocationResolver_Factory;
import app.download.TrackMutex;
import audiourl.AudioFileUrlCache;
import audiourl.AudioFileUrlCache_Factory;
import audiourl.HlsSourceFactory;
import audiourl.HlsSourceFactory_Factory;
import app.json.JsonCodec2;
import app.preferences.PreferenceStore;
import app.preferences.PreferenceStoreFactory;
import app.hls.cache.HlsCacheChecker;
import app.hls.cache.HlsCacheChecker_Factory;
import app.player.di.HlsDownloaderFactory;
import app.player.di.HlsKeyDownloader;
import app.player.di.TrackDownloader;
import app.player.di.CachedDataSourceFactory;
import app.player.di.ResolvingDataSourceFactory;
import app.player.di.PlayerControllerFactory;
import offline.download.UserAgentProvider;
import supplier.second.DefaultNotificationBuilderFactory;
import workerfactory.ChildWorkerFactory;
import workinjection.DeleteTrackWorker_MembersInjector;
import workinjection.DownloadWorker_MembersInjector;

public final class DownloadCacheComponent {
    /**
     * Each call returns a new stateless ComponentFactory, and each create call on it builds a
     * separate CacheComponentImpl with its own DoubleCheck caches.
     */
    public static CacheComponent.Factory factory() {
        return new ComponentFactory();
    }

    private static final class ComponentFactory implements CacheComponent.Factory {
        @Override
        public CacheComponent create(Context context, Analytics contexts, AppComponent appModule,
                     Database2 data, AnalyticsTracker track) {
            // Preconditions.checkNotNull throws NullPointerException on the first null argument,
            // so a null is rejected before any provider is wired.
            dagger.internal.Preconditions.checkNotNull(context);
            dagger.internal.Preconditions.checkNotNull(contexts);
            dagger.internal.Preconditions.checkNotNull(appModule);
            dagger.internal.Preconditions.checkNotNull(data);
            dagger.internal.Preconditions.checkNotNull(track);
            // The constructor takes its arguments in a different order from create: Analytics,
            // AppComponent, Database2, AnalyticsTracker, then Context.
            return new CacheComponentImpl(contexts, appModule, data, track, context);
        }
    }

    /**
     * Holds every provider for the graph; objects are created lazily on the first get, not when
     * the component is built.
     */
    private static final class CacheComponentImpl implements CacheComponent {
        /**
         * Reference to this instance that workerComponentBuilder passes to each
         * WorkerComponentBuilder.
         */
        private final CacheComponentImpl selfComponent;
        /**
         * Kept as a plain field because createCacheDataSourceFactory and WorkerComponentImpl read
         * it directly to build DefaultNotificationBuilderFactory and SystemNotificationChecker.
         */
        private final Context appContext;
        /**
         * Kept for WorkerComponentImpl, which reads DownloadStateSource, the story repository and
         * UserContentRepository from it on every DownloadWorker injection.
         */
        private final Analytics sourceModule;
        private final AnalyticsTracker workerConfig;
        /**
         * Provider fields are non-final because initialize assigns them; each stays null until
         * then, and later factories receive earlier fields by value.
         */
        private javax.inject.Provider<Context> contextProvider;
        private javax.inject.Provider<StorageLocationResolver> databaseProvider;
        private javax.inject.Provider<UserContentRepository> httpProvider;
        private javax.inject.Provider<SharedPreferences> preferencesProvider;
        private javax.inject.Provider<JsonCodec2> appConfigProvider;
        private javax.inject.Provider<PreferenceStore> storageConfigProvider;
        private javax.inject.Provider<PreferenceStore> cacheStoreProvider;
        private javax.inject.Provider<AudioFileUrlCache> cacheKeyProvider;
        private javax.inject.Provider<AudioFileUrlFetcher> downloadCacheProvider;
        private javax.inject.Provider<HlsSourceFactory> cacheFactoryProvider;
        private javax.inject.Provider<DownloadStateSource> dataSourceProvider;
        private javax.inject.Provider<ConcurrentHashMap<File, SimpleCache>> cacheMapProvider;
        private javax.inject.Provider<CacheManager> cacheDatabaseProvider;
        private javax.inject.Provider<okhttp3.OkHttpClient> dispatcherProvider;
        private javax.inject.Provider<UserAgentProvider> sessionProvider;
        private javax.inject.Provider<CacheDataSourceFactoryProvider> storageProvider;
        private javax.inject.Provider<AudioCacheDataSourceFactory> storageManagerProvider;
        private javax.inject.Provider<Handler> handlerProvider;
        private javax.inject.Provider<TransferListener> transferListenerProvider;
        private javax.inject.Provider<PriorityTaskManager> priorityTaskManagerProvider;
        private javax.inject.Provider<HlsDownloaderFactory> loaderProvider;
        private javax.inject.Provider<WorkManager> workManagerProvider;
        private javax.inject.Provider<DownloadSettings> settingsProvider;
        private javax.inject.Provider<DefaultDownloadManager> defaultDownloadManagerProvider;
        private javax.inject.Provider<DownloadManager> downloadTrackerProvider;
        private javax.inject.Provider<ConnectivityRepository> clockProvider;
        private javax.inject.Provider<MediaSourceFactory> requestHandlerProvider;
        private javax.inject.Provider<SubscriptionRepository> listenerSetProvider;
        private javax.inject.Provider<DefaultMediaSourceResolver> mediaSourceResolverProvider;
        private javax.inject.Provider<MediaSourceBuilder> downloadRepositoryProvider;
        private javax.inject.Provider<HlsCacheChecker> networkStateProvider;
        private javax.inject.Provider<TrackMutex> schedulerProvider;
        private javax.inject.Provider<HlsKeyDownloader> taskProvider;
        private javax.inject.Provider<TrackDownloader> downloadServiceProvider;

        private CacheComponentImpl(Analytics contexts, AppComponent appModule, Database2 data, AnalyticsTracker track, Context context) {
            this.selfComponent = this;
            this.appContext = context;
            this.sourceModule = contexts;
            this.workerConfig = track;
            // initialize runs after the plain fields are set and reads only its arguments; the
            // provider fields stay null until it returns.
            this.initialize(contexts, appModule, data, track, context);
        }

        // Accessors used by the worker subcomponent.
        static javax.inject.Provider getDownloadTrackerProvider(CacheComponentImpl component) {
            // Returns the raw Provider, so the caller casts its result to DownloadManager; the
            // DoubleCheck behind it yields the same DefaultDownloadManager for every worker.
            return component.downloadTrackerProvider;
        }

        static Analytics getSourceModule(CacheComponentImpl component) {
            return component.sourceModule;
        }

        static AnalyticsTracker getWorkerConfig(CacheComponentImpl component) {
            return component.workerConfig;
        }

        /**
         * Raw Provider for the TrackDownloader built by PlayerControllerFactory; it is held by
         * DoubleCheck, so every DownloadWorker receives the same instance.
         */
        static javax.inject.Provider getDownloadServiceProvider(CacheComponentImpl component) {
            return component.downloadServiceProvider;
        }

        static DefaultNotificationBuilderFactory getDataSourceFactory(CacheComponentImpl component) {
            return component.createCacheDataSourceFactory();
        }

        /**
         * Not cached: every call builds a new DefaultNotificationBuilderFactory from appContext,
         * so each injected DownloadWorker gets its own.
         */
        private DefaultNotificationBuilderFactory createCacheDataSourceFactory() {
            return new DefaultNotificationBuilderFactory(this.appContext);
        }

        /**
         * Wires providers in dependency order: each factory's create receives the current field
         * values, so a provider must be assigned before any line that passes it on, or the later
         * factory would hold null and fail on its first get.
         */
        private void initialize(Analytics contexts, AppComponent appModule, Database2 data, AnalyticsTracker track, Context context) {
            // InstanceFactory returns the same Context object on every get.
            this.contextProvider = dagger.internal.InstanceFactory.create(context);
            this.databaseProvider = StorageLocationResolver_Factory.create(this.contextProvider);
            // Reads UserContentRepository from the Analytics dependency on each get, with no
            // caching.
            this.httpProvider = new HttpProvider(contexts);
            this.preferencesProvider = PreferencesFactory.create(this.contextProvider);
            this.appConfigProvider = new AppConfigProvider(data);
            this.storageConfigProvider = PreferenceStoreFactory.create(this.preferencesProvider, this.appConfigProvider);
            // storageConfigProvider makes a new PreferenceStore on each get; this DoubleCheck
            // wrapper makes AudioFileUrlCache receive one shared PreferenceStore per component.
            this.cacheStoreProvider = dagger.internal.DoubleCheck.provider(this.storageConfigProvider);
            this.cacheKeyProvider = AudioFileUrlCache_Factory.create(this.httpProvider, this.cacheStoreProvider);
            // The raw cast lets the unscoped AudioFileUrlCache provider serve as a Provider of
            // AudioFileUrlFetcher; DoubleCheck then keeps one AudioFileUrlCache and hands that
            // object to HlsSourceFactory, AudioCacheDataSourceFactory, CachedDataSourceFactory,
            // TransferSourceFactory and getAudioFileUrlFetcher.
            this.downloadCacheProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) this.cacheKeyProvider);
            // Unscoped: each get builds a new HlsSourceFactory, but each is given
            // downloadCacheProvider, which always yields the same AudioFileUrlCache.
            this.cacheFactoryProvider = HlsSourceFactory_Factory.create(this.databaseProvider, this.downloadCacheProvider);
            this.dataSourceProvider = new DataSourceProvider(contexts);
            // CacheMapFactory calls the module on every get; DoubleCheck makes the
            // File-to-SimpleCache map a single instance for this component, so CacheManager always
            // sees the same map.
            this.cacheMapProvider = dagger.internal.DoubleCheck.provider(CacheMapFactory.getInstance());
            // One CacheManager per component, shared through this provider by
            // AudioCacheDataSourceFactory, WorkerFactory, HlsCacheChecker and
            // ResolvingDataSourceFactory.
            this.cacheDatabaseProvider = dagger.internal.DoubleCheck.provider(CacheManager_Factory.create(this.contextProvider, this.databaseProvider, this.cacheMapProvider));
            this.dispatcherProvider = dagger.internal.DoubleCheck.provider(DispatcherFactory.getInstance());
            this.sessionProvider = dagger.internal.DoubleCheck.provider(SessionFactory.getInstance());
            this.storageProvider = dagger.internal.DoubleCheck.provider(StorageFactory.getInstance());
            this.storageManagerProvider = dagger.internal.DoubleCheck.provider(AudioCacheDataSourceFactory_Factory.create(this.cacheDatabaseProvider, this.dispatcherProvider, this.sessionProvider, this.downloadCacheProvider, this.storageProvider));
            // SingleCheck caches the Handler without the locking DoubleCheck uses; its one reader
            // here, TransferListenerFactory, sits behind DoubleCheck, so the Handler is requested
            // once per component.
            this.handlerProvider = dagger.internal.SingleCheck.provider(HandlerFactory.getInstance());
            this.transferListenerProvider = dagger.internal.DoubleCheck.provider(TransferListenerFactory.create(this.handlerProvider));
            this.priorityTaskManagerProvider = dagger.internal.DoubleCheck.provider(TaskManagerFactory.getInstance());
            // Unscoped: each get builds a new HlsDownloaderFactory from the cached data source
            // factory, transfer listener, URL cache and PriorityTaskManager; both WorkerFactory
            // and PlayerControllerFactory receive this provider.
            this.loaderProvider = CachedDataSourceFactory.create(this.storageManagerProvider, this.transferListenerProvider, this.downloadCacheProvider, this.priorityTaskManagerProvider);
            this.workManagerProvider = dagger.internal.DoubleCheck.provider(WorkManagerFactory.create(this.contextProvider));
            // Reads DownloadSettings from the AppComponent's getImageLoader accessor on each get.
            this.settingsProvider = new SettingsProvider(appModule);
            this.defaultDownloadManagerProvider = WorkerFactory.create(this.cacheFactoryProvider, this.dataSourceProvider, this.databaseProvider, this.cacheDatabaseProvider, this.loaderProvider, this.workManagerProvider, this.settingsProvider);
            // WorkerFactory builds a new DefaultDownloadManager on each get; the raw cast and
            // DoubleCheck turn that into one DownloadManager per component, returned by
            // getDownloadManager and injected into every DeleteTrackWorker.
            this.downloadTrackerProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) this.defaultDownloadManagerProvider);
            this.clockProvider = new ClockProvider(track);
            // TransferSourceFactory combines the shared transfer listener, data source factory,
            // ConnectivityRepository and URL cache, and builds a new MediaSourceFactory on each
            // get.
            this.requestHandlerProvider = TransferSourceFactory.create(this.transferListenerProvider, this.storageManagerProvider, this.clockProvider, this.downloadCacheProvider);
            this.listenerSetProvider = new ListenerSetProvider(appModule);
            this.mediaSourceResolverProvider = CacheSourceFactory.create(this.requestHandlerProvider, this.cacheFactoryProvider, this.listenerSetProvider);
            // One DefaultMediaSourceResolver per component, exposed as MediaSourceBuilder; the
            // providers beneath it are unscoped.
            this.downloadRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) this.mediaSourceResolverProvider);
            this.networkStateProvider = dagger.internal.DoubleCheck.provider(HlsCacheChecker_Factory.create(this.cacheDatabaseProvider, this.storageProvider));
            // TrackMutex is built through its no-argument constructor reference; DoubleCheck keeps
            // one per component for PlayerControllerFactory.
            this.schedulerProvider = dagger.internal.DoubleCheck.provider(TrackMutex::new);
            this.taskProvider = dagger.internal.DoubleCheck.provider(ResolvingDataSourceFactory.create(this.storageManagerProvider, this.cacheDatabaseProvider, this.storageProvider));
            // One TrackDownloader per component, the object getDownloadServiceProvider hands to
            // every DownloadWorker.
            this.downloadServiceProvider = dagger.internal.DoubleCheck.provider(PlayerControllerFactory.create(this.cacheFactoryProvider, this.schedulerProvider, this.networkStateProvider, this.taskProvider, this.loaderProvider, this.dataSourceProvider));
        }

        @Override
        public MediaSourceBuilder getMediaSourceBuilder() {
            // Returns the same resolver on every call, built on the first.
            return this.downloadRepositoryProvider.get();
        }

        @Override
        public DownloadManager getDownloadManager() {
            // The same DefaultDownloadManager that WorkerComponentImpl injects into each
            // DeleteTrackWorker.
            return this.downloadTrackerProvider.get();
        }

        @Override
        public WorkerComponent.Builder workerComponentBuilder() {
            // Each call returns a new builder bound to this component, so every WorkerComponent
            // built from it reads the same parent providers and scoped instances.
            return new WorkerComponentBuilder(this.selfComponent);
        }

        @Override
        public AudioFileUrlFetcher getAudioFileUrlFetcher() {
            // Returns the single AudioFileUrlCache held by downloadCacheProvider, typed as
            // AudioFileUrlFetcher.
            return this.downloadCacheProvider.get();
        }

        private static final class DataSourceProvider implements javax.inject.Provider<DownloadStateSource> {
            private final Analytics module;

            DataSourceProvider(Analytics module) {
                this.module = module;
            }

            @Override
            public DownloadStateSource get() {
                // checkNotNullFromComponent throws NullPointerException if the dependency returns
                // null; nothing is cached, so each get asks the Analytics object again. The other
                // adapter classes below follow the same pattern.
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getDownloadStateSource());
            }
        }

        private static final class HttpProvider implements javax.inject.Provider<UserContentRepository> {
            private final Analytics module;

            HttpProvider(Analytics module) {
                this.module = module;
            }

            @Override
            public UserContentRepository get() {
                // Feeds AudioFileUrlCache_Factory with the UserContentRepository held by the
                // Analytics dependency.
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getUserContentRepository());
            }
        }

        private static final class SettingsProvider implements javax.inject.Provider<DownloadSettings> {
            private final AppComponent module;

            SettingsProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public DownloadSettings get() {
                // Returns the AppComponent's getImageLoader result as DownloadSettings for
                // WorkerFactory.
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getImageLoader());
            }
        }

        private static final class ClockProvider implements javax.inject.Provider<ConnectivityRepository> {
            private final AnalyticsTracker module;

            ClockProvider(AnalyticsTracker module) {
                this.module = module;
            }

            @Override
            public ConnectivityRepository get() {
                // Supplies the ConnectivityRepository held by AnalyticsTracker for
                // TransferSourceFactory.
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getConnectivityRepository());
            }
        }

        private static final class ListenerSetProvider implements javax.inject.Provider<SubscriptionRepository> {
            private final AppComponent module;

            ListenerSetProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public SubscriptionRepository get() {
                // Returns the AppComponent's getSessionStore result as the SubscriptionRepository
                // that CacheSourceFactory takes.
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getSessionStore());
            }
        }

        private static final class AppConfigProvider implements javax.inject.Provider<JsonCodec2> {
            private final Database2 module;

            AppConfigProvider(Database2 module) {
                this.module = module;
            }

            @Override
            public JsonCodec2 get() {
                // Supplies the JsonCodec2 held by Database2 for PreferenceStoreFactory.
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getJsonCodec());
            }
        }
    }

    /**
     * Holds only the parent reference; every injected object comes from the parent or its
     * dependencies, so all WorkerComponentImpl objects from one CacheComponentImpl share its
     * scoped instances.
     */
    private static final class WorkerComponentImpl implements WorkerComponent {
        private final WorkerComponentImpl self;
        private final CacheComponentImpl component;

        private WorkerComponentImpl(CacheComponentImpl component) {
            this.self = this;
            this.component = component;
        }

        @Override
        public void inject(DownloadWorker worker) {
            this.injectDownloadMembers(worker);
        }

        @Override
        public void inject(DeleteTrackWorker worker) {
            this.injectDeleteTrackMembers(worker);
        }

        @Override
        public Set<ChildWorkerFactory> workerFactories() {
            // No child worker factories are contributed, so callers always get an empty immutable
            // set.
            return ImmutableSet.of();
        }

        private DeleteTrackWorker injectDeleteTrackMembers(DeleteTrackWorker worker) {
            // The cast is needed because the accessor returns a raw Provider.
            DeleteTrackWorker_MembersInjector.injectDownloadTracker(worker, (DownloadManager) CacheComponentImpl.getDownloadTrackerProvider(this.component).get());
            return worker;
        }

        private DownloadWorker injectDownloadMembers(DownloadWorker worker) {
            DownloadWorker_MembersInjector.injectDownloadService(worker, (TrackDownloader) CacheComponentImpl.getDownloadServiceProvider(this.component).get());
            // Builds a new DefaultNotificationBuilderFactory for this worker.
            DownloadWorker_MembersInjector.injectDataSourceFactory(worker, CacheComponentImpl.getDataSourceFactory(this.component));
            // Read straight from the Analytics dependency on each injection rather than through
            // dataSourceProvider; checkNotNullFromComponent throws if it is null.
            DownloadWorker_MembersInjector.injectFileManager(worker, dagger.internal.Preconditions.checkNotNullFromComponent(CacheComponentImpl.getSourceModule(this.component).getDownloadStateSource()));
            // A new SystemNotificationChecker is made each time, wrapping
            // NotificationManagerCompat for the component's Context.
            DownloadWorker_MembersInjector.injectNotificationConfiguration(worker, new SystemNotificationChecker(NotificationManagerCompat.from(this.component.appContext)));
            DownloadWorker_MembersInjector.injectSessionController(worker, dagger.internal.Preconditions.checkNotNullFromComponent(CacheComponentImpl.getSourceModule(this.component).getStoryRepository()));
            DownloadWorker_MembersInjector.injectUserDataSourceFactory(worker, dagger.internal.Preconditions.checkNotNullFromComponent(CacheComponentImpl.getSourceModule(this.component).getUserContentRepository()));
            return worker;
        }
    }

    private static final class WorkerComponentBuilder implements WorkerComponent.Builder {
        private final CacheComponentImpl component;

        private WorkerComponentBuilder(CacheComponentImpl component) {
            this.component = component;
        }

        @Override
        public WorkerComponent build() {
            // Each build makes a new WorkerComponentImpl, all pointing at the same parent.
            return new WorkerComponentImpl(this.component);
        }
    }
}
