/*
 * Wires the content-data object graph by hand: factory() returns a Factory that null-checks the
 * four external inputs and builds ContentDataComponentImpl, whose initialize assigns provider
 * fields in dependency order. Repositories, DAOs, the database, the ContentService and the
 * PreferenceStore are wrapped in DoubleCheck, so each exists once per component. The interactors
 * returned by the getters are built fresh by the new… helpers on every call, on top of those
 * scoped objects. Small adapter providers read JsonCodec2, Json, Retrofit and
 * ConnectivityRepository from Database2, Downloader2 and AnalyticsTracker, and throw if any is
 * null.
 */
package app.content.di2;

import android.content.Context;

import api.Database2;
import app.cache.Cache;
import app.content.ContentDaoFactory;
import app.content.ContentDatabaseInitializer;
import app.content.api.ContentService;
import app.content.authors.AuthorsRepository;
import app.content.authors.AuthorsRepositoryFactory;
import app.content.authors.CategoryRepository;
import app.content.authors.CategoryRepositoryFactory;
import app.content.authors.CollectionRepository;
import app.content.authors.CollectionRepositoryFactory;
import app.content.authors.ContentLegalRepository;
import app.content.authors.ContentLegalRepositoryFactory;
import app.content.authors.ContentMetaRepository;
import app.content.authors.ContentMetaRepositoryFactory;
import app.content.authors.DownloadStateRepository;
import app.content.authors.DownloadStateRepositoryFactory;
import app.content.authors.SearchRepository;
import app.content.authors.StoryRepository;
import app.content.authors.StoryRepositoryFactory;
import app.content.authors.TrackRepository;
import app.content.authors.TrackRepositoryFactory;
import app.content.mappers.SearchResultsMapper;
import app.content.mappers.SessionFactory;
import app.content.mappers.SessionRepositoryFactory;
import app.content.mappers.StoriesMapper;
import app.content.mappers.TracksMapper;
import app.data.dao.AuthorDao;
import app.data.dao.CategoriesDao;
import app.data.dao.ContentCollectionDao;
import app.data.dao.DownloadStateDao;
import app.data.dao.StoryDao;
import app.data.dao.StoryTracksDao;
import app.feature.AnalyticsTracker;
import app.json.JsonCodec2;
import app.fenrania.mobile.feature.content_data.data.database.ContentDatabase;
import app.preferences.PreferenceStore;
import app.cache.CacheLayer;
import connectivity.ConnectivityRepository;
import content.interactor.AnalyticsSyncApi;
import content.interactor.ContentBundleSource;
import content.interactor.ContentDetailSource;
import content.interactor.ContentItemRepository;
import content.interactor.SearchDataSource;
import content.interactor.ContentSeriesRepository;
import content.interactor.DisabledContentApi;
import content.interactor.ProgressApi;
import content.interactor.UserContentRepository;
import content.marking.AuthorInteractor;
import content.marking.CategoryInteractor;
import content.marking.CollectionInteractor;
import content.marking.ContentByIdInteractor;
import content.marking.ContentMetaInteractor;
import content.marking.DefaultContentMarkingInteractor;
import content.marking.DefaultContentInteractor;
import content.marking.DefaultReportInteractor;
import content.marking.SearchInteractor;
import content.marking.StoryInteractor;
import content.marking.TrackInteractor;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import di.providers.AuthorMetaConverter;
import di.providers.AuthorMetaConverterFactory;
import di.providers.Renderer;
import di.providers.RendererFactory;
import java.util.Set;
import javax.inject.Provider;
import network.DownloadStateSource;
import network2.Downloader2;
import providers.misc.FeatureFactory;
import retrofit2.Retrofit;

public final class DaggerContentDataComponent {
    /**
     * Each call returns a new factory, and each create on it builds an independent graph with its
     * own DoubleCheck singletons.
     */
    public static ContentDataComponent.Factory factory() {
        return new ComponentFactory();
    }

    private static final class ComponentFactory implements ContentDataComponent.Factory {
        @Override
        public ContentDataComponent create(Context context, Database2 database2, Downloader2 downloader, AnalyticsTracker analyticsTracker) {
            // Rejecting null up front fails immediately, instead of failing later inside a
            // provider that is called lazily.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(database2);
            Preconditions.checkNotNull(downloader);
            Preconditions.checkNotNull(analyticsTracker);
            // Each component gets its own ContentDataModule and ApiServiceModule instances.
            return new ContentDataComponentImpl(new ContentDataModule(), new ApiServiceModule(), database2, downloader, analyticsTracker, context);
        }
    }

    /**
     * Provider fields are assigned only in initialize, so they are all non-null once the
     * constructor returns and before any getter can run.
     */
    private static final class ContentDataComponentImpl implements ContentDataComponent {
        private Provider<ContentService> apiService;
        private Provider<Cache<String>> apiBaseUrl;
        private Provider<AuthorDao> contentDao;
        private Provider<ContentLegalRepository> cacheRepository;
        private Provider<AuthorsRepository> bookRepository;
        private Provider<CategoryRepository> chapterRepository;
        private Provider<ContentCollectionDao> chapterDao;
        private final ContentDataComponentImpl componentImpl;
        private Provider<Context> context;
        /**
         * Adapter over Database2.getJsonCodec, used only to build the PreferenceStore.
         */
        private Provider<JsonCodec2> database;
        /**
         * Adapter over Database2.getJson, passed to both the AuthorMetaConverter and Renderer
         * factories that feed the database.
         */
        private Provider<kotlinx.serialization.json.Json> db;
        /**
         * Scoped PreferenceStore, shared by the repositories and by the handler set built in
         * createHandlers.
         */
        private Provider<PreferenceStore> downloadRepository;
        private Provider<StoryDao> favoritesDao;
        private Provider<TrackRepository> historyRepository;
        private Provider<ContentMetaRepository> contentMetaRepository;
        private Provider<CacheLayer> keyValueStore;
        private Provider<AuthorMetaConverter> authorMetaConverter;
        private Provider<Renderer> renderer;
        private Provider<ContentDatabaseInitializer> keyStore;
        /**
         * Kept after initialize because createHandlers calls this module's provides methods
         * directly on each getCacheLayers call.
         */
        private final ContentDataModule module;
        private Provider<DownloadStateRepository> pageRepository;
        private Provider<CategoriesDao> progressDao;
        private Provider<CollectionRepository> searchRepository;
        private Provider<StoryRepository> service;
        private Provider<StoryTracksDao> sessionDao;
        private Provider<StoriesMapper> syncRepository;
        private Provider<Retrofit> retrofit;
        private Provider<ContentDatabase> contentDatabase;
        /**
         * Not wrapped in DoubleCheck, so every get of this provider calls provideMemoryCache on
         * the module again.
         */
        private Provider<Cache<String>> factoryKey;
        private Provider<DownloadStateDao> downloadStateDao;
        private Provider<ConnectivityRepository> connectivityRepository;
        private Provider<TracksMapper> tracksMapper;

        /**
         * The module is stored before initialize, and initialize runs inside the constructor, so
         * every field is ready before the object escapes.
         */
        private ContentDataComponentImpl(ContentDataModule contentDataModule, ApiServiceModule apiServiceModule, Database2 database2, Downloader2 downloader2, AnalyticsTracker analyticsTracker, Context context) {
            this.componentImpl = this;
            this.module = contentDataModule;
            initialize(contentDataModule, apiServiceModule, database2, downloader2, analyticsTracker, context);
        }

        /**
         * Builds a new, unscoped SearchRepository on each call from the shared ContentService and
         * a fresh SearchResultsMapper.
         */
        private SearchRepository newCatalogRepository() {
            return new SearchRepository(this.apiService.get(), newProgressCombiner());
        }

        /**
         * Only the mapper is new; both repositories it combines are DoubleCheck singletons.
         */
        private SearchResultsMapper newProgressCombiner() {
            return new SearchResultsMapper(this.bookRepository.get(), this.chapterRepository.get());
        }

        private AuthorInteractor newPageUseCase() {
            return new AuthorInteractor(this.bookRepository.get());
        }

        private CategoryInteractor newChapterUseCase() {
            return new CategoryInteractor(this.chapterRepository.get());
        }

        private CollectionInteractor newProgressUseCase() {
            return new CollectionInteractor(this.searchRepository.get());
        }

        private DefaultContentInteractor newApiUseCase() {
            return new DefaultContentInteractor(this.apiService.get());
        }

        private ContentByIdInteractor newCacheUseCase() {
            return new ContentByIdInteractor(this.cacheRepository.get());
        }

        /**
         * Combines the service with five freshly built interactors; all five wrap
         * DoubleCheck-scoped repositories, so only the wrapper objects differ between calls.
         */
        private DefaultContentMarkingInteractor newSearchUseCase() {
            return new DefaultContentMarkingInteractor(this.apiService.get(), newPageUseCase(), newChapterUseCase(), newProgressUseCase(), newFavoritesUseCase(), newHistoryUseCase());
        }

        private ContentMetaInteractor newDownloadUseCase() {
            return new ContentMetaInteractor(this.contentMetaRepository.get());
        }

        private DefaultReportInteractor newAuthUseCase() {
            return new DefaultReportInteractor(this.apiService.get());
        }

        /**
         * Wraps a brand-new SearchRepository, so no two returned SearchInteractor objects share a
         * repository instance.
         */
        private SearchInteractor newSyncUseCase() {
            return new SearchInteractor(newCatalogRepository());
        }

        private StoryInteractor newFavoritesUseCase() {
            return new StoryInteractor(this.service.get());
        }

        private TrackInteractor newHistoryUseCase() {
            return new TrackInteractor(this.historyRepository.get());
        }

        /**
         * Order matters: each create captures the provider fields it is given at that moment. A
         * field must therefore be assigned before any line that passes it, for example
         * contentDatabase before the five DAO providers and apiService before every repository. A
         * field passed while still null would be stored as null and fail on the first get.
         */
        private void initialize(ContentDataModule contentDataModule, ApiServiceModule apiServiceModule, Database2 database2, Downloader2 downloader2, AnalyticsTracker analyticsTracker, Context context) {
            this.context = InstanceFactory.create(context);
            this.database = new ConfigProvider(database2);
            // One PreferenceStore, built from the context and the JsonCodec2, is shared by every
            // repository that takes downloadRepository.
            this.downloadRepository = DoubleCheck.provider(LocalSourceProvider.create(contentDataModule, this.context, this.database));
            this.retrofit = new RetrofitProvider(downloader2);
            // RetrofitProvider is unscoped, but this DoubleCheck means Retrofit is read only once,
            // when the ContentService is first built.
            this.apiService = DoubleCheck.provider(ApiServiceProvider.create(apiServiceModule, this.retrofit));
            this.db = new HttpClientProvider(database2);
            // Both are unscoped; the DoubleCheck around contentDatabase means each is requested
            // only once per component.
            this.authorMetaConverter = AuthorMetaConverterFactory.create(this.db);
            this.renderer = RendererFactory.create(this.db);
            this.contentDatabase = DoubleCheck.provider(ContentDatabaseProvider.create(this.context, this.authorMetaConverter, this.renderer));
            this.contentDao = DoubleCheck.provider(ContentDaoProvider.create(this.contentDatabase));
            this.bookRepository = DoubleCheck.provider(AuthorsRepositoryFactory.create(this.downloadRepository, this.apiService, this.contentDao, FeatureFactory.instance()));
            this.progressDao = DoubleCheck.provider(PageDaoProvider.create(this.contentDatabase));
            this.chapterRepository = DoubleCheck.provider(CategoryRepositoryFactory.create(this.downloadRepository, this.apiService, this.progressDao, FeatureFactory.instance()));
            this.chapterDao = DoubleCheck.provider(ChapterDaoProvider.create(this.contentDatabase));
            this.searchRepository = DoubleCheck.provider(CollectionRepositoryFactory.create(this.downloadRepository, this.apiService, this.chapterDao, FeatureFactory.instance()));
            this.favoritesDao = DoubleCheck.provider(FavoritesDaoProvider.create(this.contentDatabase));
            // The unscoped StoriesMapper depends on the two scoped repositories, which must
            // therefore be assigned before this line.
            this.syncRepository = SessionFactory.create(this.bookRepository, this.chapterRepository);
            this.factoryKey = ViewModelFactoryProvider.create(contentDataModule);
            this.downloadStateDao = DoubleCheck.provider(ProgressDaoProvider.create(this.contentDatabase));
            // ConnectivityRepository is read from AnalyticsTracker on each get; it is shared by
            // the StoryRepository and TrackRepository factories.
            this.connectivityRepository = new TrackerProvider(analyticsTracker);
            // StoryRepository takes eight inputs, so every provider passed here must already be
            // assigned above this line.
            this.service = DoubleCheck.provider(StoryRepositoryFactory.create(this.apiService, this.favoritesDao, this.syncRepository, FeatureFactory.instance(), this.downloadRepository, this.factoryKey, this.downloadStateDao, this.connectivityRepository));
            // create returns one shared factory, yet this DoubleCheck still gives each component
            // its own cached Cache<String>.
            this.apiBaseUrl = DoubleCheck.provider(ApiBaseUrlProvider.create());
            this.tracksMapper = SessionRepositoryFactory.create(this.bookRepository);
            this.sessionDao = DoubleCheck.provider(SessionDaoProvider.create(this.contentDatabase));
            this.historyRepository = DoubleCheck.provider(TrackRepositoryFactory.create(this.apiBaseUrl, this.apiService, this.tracksMapper, this.sessionDao, this.connectivityRepository));
            this.pageRepository = DoubleCheck.provider(DownloadStateRepositoryFactory.create(this.downloadStateDao));
            this.contentMetaRepository = DoubleCheck.provider(ContentMetaRepositoryFactory.create(this.apiService, this.downloadRepository, this.factoryKey));
            this.cacheRepository = DoubleCheck.provider(ContentLegalRepositoryFactory.create(this.apiService, this.downloadRepository, this.factoryKey));
            // Builds the ContentDatabaseInitializer from the context and the database; scoping is
            // added by the DoubleCheck on the following line.
            this.keyStore = ContentDaoFactory.create(this.context, this.contentDatabase);
            // the database initializer is exposed as one of the cache layers
            this.keyValueStore = DoubleCheck.provider((Provider) this.keyStore);
        }

        /**
         * Runs on every getCacheLayers call, handing the module a fresh memory cache and the
         * shared PreferenceStore, so the handler set is rebuilt each time.
         */
        private Set<CacheLayer> createHandlers() {
            ContentDataModule contentDataModule = this.module;
            return HandlerSetProvider.provideHandlers(contentDataModule, ViewModelFactoryProvider.provideFactory(contentDataModule), this.downloadRepository.get());
        }

        /**
         * Every getter except getCacheLayers and getDownloadStateSource builds a new interactor
         * object on each call.
         */
        @Override
        public ContentBundleSource getContentBundleSource() {
            return newCacheUseCase();
        }

        @Override
        public SearchDataSource getContentSearchRepository() {
            return newSyncUseCase();
        }

        @Override
        public content.interactor.StoryRepository getStoryRepository() {
            return newFavoritesUseCase();
        }

        @Override
        public content.interactor.CollectionRepository getCollectionRepository() {
            return newProgressUseCase();
        }

        @Override
        public ContentItemRepository getContentItemRepository() {
            return newPageUseCase();
        }

        @Override
        public ContentSeriesRepository getContentSeriesRepository() {
            return newChapterUseCase();
        }

        @Override
        public UserContentRepository getUserContentRepository() {
            return newHistoryUseCase();
        }

        @Override
        public Set<CacheLayer> getCacheLayers() {
            // The 2 is only a size estimate. The result holds every handler from createHandlers
            // plus the scoped initializer, and equal elements collapse. For example, three
            // distinct handlers give a set of four.
            return SetBuilder.<CacheLayer>newSetBuilder(2).addAll(createHandlers()).add(this.keyValueStore.get()).build();
        }

        @Override
        public AnalyticsSyncApi getAnalyticsSyncApi() {
            return newSearchUseCase();
        }

        @Override
        public DownloadStateSource getDownloadStateSource() {
            // Returns the DoubleCheck-scoped DownloadStateRepository, so all callers get the same
            // instance.
            return this.pageRepository.get();
        }

        @Override
        public ProgressApi getProgressApi() {
            return newAuthUseCase();
        }

        @Override
        public ContentDetailSource getContentDetailSource() {
            return newDownloadUseCase();
        }

        @Override
        public DisabledContentApi getDisabledContentApi() {
            return newApiUseCase();
        }

        /**
         * Reads the JsonCodec2 from Database2 on each get and throws if it is null.
         */
        private static final class ConfigProvider implements Provider<JsonCodec2> {
            private final Database2 database2;

            ConfigProvider(Database2 database2) {
                this.database2 = database2;
            }

            @Override
            public JsonCodec2 get() {
                return Preconditions.checkNotNullFromComponent(this.database2.getJsonCodec());
            }
        }

        /**
         * Reads Retrofit from Downloader2 on each get and throws if it is null.
         */
        private static final class RetrofitProvider implements Provider<Retrofit> {
            private final Downloader2 downloader;

            RetrofitProvider(Downloader2 downloader) {
                this.downloader = downloader;
            }

            @Override
            public Retrofit get() {
                return Preconditions.checkNotNullFromComponent(this.downloader.getRetrofit());
            }
        }

        /**
         * Reads the kotlinx Json instance from Database2 on each get, rejecting null.
         */
        private static final class HttpClientProvider implements Provider<kotlinx.serialization.json.Json> {
            private final Database2 database2;

            HttpClientProvider(Database2 database2) {
                this.database2 = database2;
            }

            @Override
            public kotlinx.serialization.json.Json get() {
                return Preconditions.checkNotNullFromComponent(this.database2.getJson());
            }
        }

        /**
         * Reads the ConnectivityRepository from AnalyticsTracker on each get, rejecting null.
         */
        private static final class TrackerProvider implements Provider<ConnectivityRepository> {
            private final AnalyticsTracker analyticsTracker;

            TrackerProvider(AnalyticsTracker analyticsTracker) {
                this.analyticsTracker = analyticsTracker;
            }

            @Override
            public ConnectivityRepository get() {
                return Preconditions.checkNotNullFromComponent(this.analyticsTracker.connectivityRepository());
            }
        }
    }
}
