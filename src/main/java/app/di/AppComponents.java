/*
 * Wires a Dagger-style dependency graph by hand from one AppModule. The builder requires the
 * module, and ComponentImpl's constructor then runs initialize once, which assigns every Provider
 * field in dependency order. That order starts with module-backed base providers, then builds, for
 * each feature, a memoized source object and a memoized ApiHolder wrapping it. Where later
 * features need that feature, an unmemoized provider reads through the holder and is passed on.
 * Two multibound sets, destination matchers and deeplink handlers, feed the navigator factory and
 * the deeplink pipeline. providerMap publishes the 27 holders keyed by API class, and extensions
 * returns the initializers.
 */
package app.di;

import android.content.Context;

import access.Access;
import account.navigation.AutoTrackerFactory;
import account.navigation.PremiumDeeplinkHandler;
import api.Database2;
import api.DatabaseDriver;
import api.DatabaseDriverFactory;
import api.DatabaseHolderFactory;
import api.DatabaseProviderFactory;
import app.analytics.AnalyticsRegistry;
import app.analytics.AnalyticsSubcomponent;
import app.analytics.RegistryProvider;
import app.analytics.SubcomponentFactoryProvider;
import app.analytics.SubcomponentProvider;
import app.component.ChildProviderFactory;
import app.component.Services;
import app.component.ServicesProvider;
import app.component.ServicesSource;
import app.component.ServicesSourceFactory;
import app.deeplink.DeeplinkHandler;
import app.deeplink.DeeplinkPipeline;
import app.deeplink2.ContentDetailsDeeplinkHandler;
import app.deeplink2.RepositoryFactory;
import app.di.filters.FilterApi;
import app.di.filters.FilterComponentHolderFactory;
import app.di.filters.FilterComponentProvider;
import app.di.filters.FilterComponentProviderFactory;
import app.di.filters.FilterProviderFactory;
import initializer.AppInitializer;
import app.feature.AnalyticsComponent;
import app.feature.AnalyticsComponentFactory;
import app.feature.AnalyticsComponentHolderFactory;
import app.feature.AnalyticsTracker;
import app.feature.AnalyticsTrackerFactory;
import app.feature2.AppDependencies;
import app.feature2.AppDependenciesFactory;
import app.feature2.DependenciesProvider;
import app.feature2.DependenciesProviderFactory;
import app.feature2.PlayerUiApiKey;
import app.feature2.ProviderFactory;
import app.feature2.ReaderFactory;
import app.feature2.ReaderProvider;
import app.feature2.ReaderProviderFactory;
import app.feature3.PlaybackProvider;
import app.feature3.PlaybackProviderFactory;
import app.feature3.PlayerFactory;
import app.feature3.PlayerProviderFactory;
import app.feature4.ApiHolderFactory;
import app.feature4.ApiService;
import app.feature4.ApiServiceFactory;
import app.feature4.FeatureHolder;
import app.feature4.FeatureProviderFactory;
import app.feature5.ComponentModuleProvider;
import app.feature5.LazyProcessorProvider;
import app.feature5.ProcessorFactoryProvider;
import app.feature5.ProcessorFromLazyProvider;
import app.feature5.ProcessorProvider;
import app.graph.AppComponentFactory;
import app.graph.AppComponentHolderFactory;
import app.graph.AppComponentSource;
import app.graph.AppComponentSourceFactory;
import appinfo.AppInfo;
import app.module.AppModule;
import app.module.ClockFactory;
import app.module.ConfigFactory;
import app.module.ContextFactory;
import app.module.NavigatorFactory;
import app.module.NetworkConfigFactory;
import app.module.RouterFactory;
import app.module.TransitionFactory;
import app.navigation.fragment.CommandNavigator;
import app.navigation.fragment.Destination;
import app.navigation.fragment.Router;
import app.processing.ProcessingFactory;
import app.processing.ProcessingPipelineFactory;
import app.rating.ComponentFactoryProvider;
import app.rating.ComponentProvider;
import app.rating.ComponentProviderImpl;
import app.rating.RateDialogComponent;
import app.rating.RateDialogFactoryProvider;
import app.singleton.SingletonProvider;
import app.startup.AnalyticsInitializer;
import app.startup.StartupInitializer;
import app.fenrania.context.UserCacheEvictor;
import app.transition.CommandBuffer;
import collectiondetails.navigation.SettingsFactory;
import components.BuilderProvider;
import components.BuilderProviderFactory;
import components.Service2;
import components.ServiceProviderFactory;
import contextapi.Analytics;
import contextapi.AnalyticsFactory;
import contextapi.AnalyticsHolderFactory;
import contextapi.AnalyticsSource;
import contextapi.AnalyticsSourceFactory;
import lazy.ApiHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import dagger.internal.SetFactory;
import dashboard.DashboardApi;
import dashboard.LazyFactory;
import dashboard.Presenter;
import dashboard.PresenterFactory;
import data.config.Api;
import talmemex.DependenciesFactory;
import talmemex.RootDependencies;
import dependencies.RootDependenciesHolderFactory;
import talmemex.ServiceComponent;
import dependencies.ServiceComponentFactory;
import calvivik.navigation.FavoritesFactory;
import feature.provider.Details;
import feature.provider.DetailsComponentProviderFactory;
import feature.provider.DetailsProvider;
import feature.provider.DetailsProviderFactory;
import featureaccess.AccessControl;
import featureaccess.AccessControlFactory;
import featureaccess.AccessControlHolderFactory;
import featureapi.FeatureApi;
import featureapi.FeatureFactory;
import featureapi.FeatureHolderFactory;
import featureapi.FeatureService;
import featureapi.FeatureServiceFactory;
import feed.destinations.FeedFactory;
import network.DownloadApi;
import network2.Downloader2;
import network2.DownloaderFactory;
import network2.DownloaderHolderFactory;
import network2.NetworkClient;
import network2.NetworkClientFactory;
import network2.NetworkConfiguration;
import player.component.ProgressComponent;
import player.component.ProgressComponentProvider;
import player.component.ProgressProvider;
import player.component.ProgressState;
import app.fenrania.mobile.feature.mainscreen.MainScreenApi;
import processing.ProcessingComponent;
import processing.ProcessingComponentFactory;
import processing.ProcessingHolderFactory;
import processor.ProcessorFactory;
import routing.Routing;
import routing.RoutingHolderFactory;
import routing.RoutingSource;
import routing.RoutingSourceFactory;
import settings.Settings;
import settings.SettingsHolderFactory;
import settings.SettingsSource;
import settings.SettingsSourceFactory;
import supplier.first.CacheProvider;
import sync.Sync;
import sync.SyncFactory;
import sync.SyncHolderFactory;
import sync.SyncSource;
import sync.SyncSourceFactory;
import theater.Theater;
import theater.TheaterApi;
import theater.TheaterFactory;
import theater.TheaterHolderFactory;
import app.download.work.WorkerFactoryHolderProvider;
import app.download.work.WorkerFactoryProvider;
import app.download.work.WorkerProviderHolder;
import worker.WorkerProviderHolderFactory;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Only an entry point: the whole graph lives in the nested ComponentImpl, which outside code can
 * reach only through builder().
 */
public final class AppComponents {
    /**
     * Each call returns a new Builder, so separate builders share no module and no
     * ProcessingPipelineFactory.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the AppModule before build; the same Builder may be built more than once.
     */
    public static final class Builder {
        /**
         * Stays null until setModule is called; build rejects a null module.
         */
        private AppModule module;
        /**
         * The builder has no setter for this field, so it is null until the first build fills it,
         * and later builds from the same Builder reuse that instance.
         */
        private ProcessingPipelineFactory dataModule;

        /**
         * Preconditions.checkNotNull throws NullPointerException on null, so a null module is
         * never stored; calling again replaces the earlier module for later builds only.
         */
        public Builder setModule(AppModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException if setModule was never called. Each call creates a separate
         * ComponentImpl with its own memoized providers. For example, two builds from one Builder
         * give two different DatabaseDriver singletons but share one ProcessingPipelineFactory,
         * because the first build filled dataModule.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(module, AppModule.class);
            if (dataModule == null) {
                this.dataModule = new ProcessingPipelineFactory();
            }
            return new ComponentImpl(module,this.dataModule);
        }

        /**
         * Private so builder() stays the only way to obtain a Builder.
         */
        private Builder(){}
    }

    /**
     * Holds only providers. Each DoubleCheck-wrapped provider creates its value on its first get()
     * and returns that same instance on every later call, so each such value is a per-component
     * singleton.
     */
    private static final class ComponentImpl implements AppComponent {
        private final ComponentImpl self = this;
        /**
         * The three module-backed providers here, and clockProvider, are assigned without
         * DoubleCheck, so this class adds no caching to them.
         */
        private Provider<Context> contextProvider;
        private Provider<NetworkConfiguration> appInfoProvider;
        private Provider<AppInfo> prefsProvider;
        /**
         * Memoized DatabaseDriver built from the context provider; the Database2 holder below is
         * built on top of it.
         */
        private Provider<DatabaseDriver> storageProvider;
        /**
         * Every Provider<ApiHolder<...>> field is DoubleCheck-wrapped, and its single holder is
         * what providerMap publishes under that holder's API class.
         */
        private Provider<ApiHolder<Database2>> storageSetProvider;
        /**
         * Fields typed with a bare API such as Database2 or Downloader2 are unmemoized readers
         * through the matching holder, and they are what other features receive as dependencies.
         */
        private Provider<Database2> storageFactoryProvider;
        private Provider<NetworkClient> imageProvider;
        private Provider<ApiHolder<Downloader2>> imageSetProvider;
        private Provider<Downloader2> imageFactoryProvider;
        private Provider<FeatureService> fontProvider;
        private Provider<ApiHolder<FeatureApi>> fontSetProvider;
        private Provider<UserCacheEvictor> clockProvider;
        /**
         * Memoized, so the Router provider and the processing component share one CommandBuffer
         * whenever each calls get().
         */
        private Provider<CommandBuffer> logProvider;
        private Provider<Router> settingsProvider;
        private Provider<FeatureHolder> jobProvider;
        private Provider<ApiHolder<ApiService>> jobListProvider;
        private Provider<ApiService> jobFactoryProvider;
        private Provider<PlaybackProvider> workerProvider;
        private Provider<ApiHolder<Api>> workerSetProvider;
        private Provider<Api> workerFactoryProvider;
        private Provider<FeatureApi> fontFactoryProvider;
        private Provider<ServicesSource> channelProvider;
        private Provider<ApiHolder<Services>> channelSetProvider;
        private Provider<Services> channelFactoryProvider;
        private Provider<AppComponentSource> formatterProvider;
        private Provider<ApiHolder<app.di.graph.AppComponent>> pageCollectionProvider;
        private Provider<app.di.graph.AppComponent> pageProvider;
        private Provider<AnalyticsComponent> dataSourceProvider;
        private Provider<ApiHolder<AnalyticsTracker>> dataSourceSetProvider;
        private Provider<AnalyticsTracker> dataSourceFactoryProvider;
        private Provider<AnalyticsSource> adapterFactoryProvider;
        private Provider<ApiHolder<Analytics>> adapterSetProvider;
        private Provider<Analytics> adapterProvider;
        private Provider<FilterComponentProvider> cacheProvider;
        private Provider<ApiHolder<FilterApi>> cacheSetProvider;
        private Provider<FilterApi> cacheEntryProvider;
        private Provider<WorkerProviderHolder> networkProvider;
        private Provider<ApiHolder<DownloadApi>> interceptorSetProvider;
        private Provider<DownloadApi> interceptorProvider;
        private Provider<DependenciesProvider> clientProvider;
        private Provider<ApiHolder<AppDependencies>> pluginSetProvider;
        private Provider<AppDependencies> pluginProvider;
        private Provider<AnalyticsRegistry> analyticsRegistryProvider;
        private Provider<ApiHolder<AnalyticsSubcomponent>> scannerSetProvider;
        private Provider<AnalyticsSubcomponent> scannerProvider;
        private Provider<RoutingSource> routerProvider;
        private Provider<ApiHolder<Routing>> routerSetProvider;
        private Provider<SyncSource> sessionProvider;
        private Provider<ApiHolder<Sync>> sessionSetProvider;
        private Provider<ComponentProviderImpl> prefersProvider;
        private Provider<ApiHolder<RateDialogComponent>> loaderSetProvider;
        private Provider<RateDialogComponent> loaderFactoryProvider;
        private Provider<ServiceComponent> sinkProvider;
        private Provider<ApiHolder<RootDependencies>> sinkSetProvider;
        private Provider<RootDependencies> sinkFactoryProvider;
        private Provider<ComponentModuleProvider> syncComponentProvider;
        private Provider<ApiHolder<ProcessorProvider>> syncSetProvider;
        private Provider<ProcessorProvider> syncTaskProvider;
        private Provider<BuilderProvider> layoutProvider;
        private Provider<ApiHolder<Service2>> layoutSetProvider;
        private Provider<SettingsSource> menuProvider;
        private Provider<ApiHolder<Settings>> menuSetProvider;
        private Provider<DetailsProvider> timerProvider;
        private Provider<ApiHolder<Details>> timerSetProvider;
        private Provider<AccessControl> rendererProvider;
        private Provider<ApiHolder<Access>> rendererSetProvider;
        /**
         * Not memoized: each get() builds a new Set by calling all ten matcher providers. The
         * ReportNavigationMapper entry comes from an InstanceFactory, so every set holds that same
         * mapper object.
         */
        private Provider<Set<Destination.DestinationMatcher>> jobSetProvider;
        private Provider<CommandNavigator.Factory> handlerProvider;
        private Provider<ContentDetailsDeeplinkHandler> contentDetailsHandlerProvider;
        private Provider<DeeplinkHandler> contentDetailsDeeplinkProvider;
        private Provider<PremiumDeeplinkHandler> premiumHandlerProvider;
        private Provider<DeeplinkHandler> premiumDeeplinkProvider;
        /**
         * Not memoized either, but both handler providers in it are DoubleCheck-wrapped, so every
         * set built from it holds the same two handler instances.
         */
        private Provider<Set<DeeplinkHandler>> observerSetProvider;
        private Provider<DeeplinkPipeline> dispatcherProvider;
        private Provider<Sync> sessionFactoryProvider;
        private Provider<ProcessingComponent> tracerProvider;
        private Provider<ApiHolder<MainScreenApi>> tracerSetProvider;
        private Provider<ReaderProvider> activityHolderProvider;
        private Provider<ApiHolder<PlayerUiApiKey>> htmlProvider;
        private Provider<ProgressComponent> mediaHolderProvider;
        private Provider<ApiHolder<ProgressState>> outputSetProvider;
        private Provider<Theater> theaterProvider;
        private Provider<ApiHolder<TheaterApi>> theaterSetProvider;
        private Provider<Presenter> boardProvider;
        private Provider<ApiHolder<DashboardApi>> boardSetProvider;

        /**
         * All wiring finishes inside initialize before the constructor returns, so providerMap and
         * extensions can be called as soon as build returns.
         */
        private ComponentImpl(
                AppModule module, ProcessingPipelineFactory dataModule) {

            this.initialize(module,dataModule);
        }

        /**
         * Java passes each field's current value, so a provider must be assigned before any
         * statement that hands it on. For example, moving the NetworkClient statement above the
         * Database2 reader statement would hand NetworkClientFactory a null
         * storageFactoryProvider. The suppressed warnings cover the raw Provider casts used for
         * the deeplink handlers and the CommandBuffer provider.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(final AppModule module, final ProcessingPipelineFactory dataModule) {
            // These module-backed providers, with clockProvider, are the roots that every later
            // chain draws on.
            contextProvider = ContextFactory.create(module);
            appInfoProvider = NetworkConfigFactory.create(module);
            prefsProvider = ConfigFactory.create(module);
            // Database chain: driver, then holder, then reader. It comes first because the network
            // client and several features take the Database2 reader.
            storageProvider = DoubleCheck.provider(DatabaseDriverFactory.create(contextProvider));
            storageSetProvider = DoubleCheck.provider(DatabaseHolderFactory.create(storageProvider));
            storageFactoryProvider = DatabaseProviderFactory.create(storageSetProvider);
            // The NetworkClient needs context, network configuration, app info and the Database2
            // reader. Its Downloader2 reader then feeds FeatureService, playback, services,
            // analytics and other chains.
            imageProvider = DoubleCheck.provider(NetworkClientFactory.create(contextProvider, appInfoProvider, prefsProvider, storageFactoryProvider));
            imageSetProvider = DoubleCheck.provider(DownloaderHolderFactory.create(imageProvider));
            imageFactoryProvider = DownloaderFactory.create(imageSetProvider);
            fontProvider = DoubleCheck.provider(FeatureServiceFactory.create(imageFactoryProvider));
            fontSetProvider = DoubleCheck.provider(FeatureHolderFactory.create(fontProvider));
            // Assigned here, although nothing uses it until the AppComponentSource statement.
            clockProvider = ClockFactory.create(module);
            this.logProvider = DoubleCheck.provider(TransitionFactory.create());
            this.settingsProvider = DoubleCheck.provider(RouterFactory.create(logProvider));
            // The FeatureHolder source takes no dependencies, so its chain could sit anywhere
            // before the first user of jobFactoryProvider.
            jobProvider = DoubleCheck.provider(FeatureProviderFactory.create());
            jobListProvider = DoubleCheck.provider(ApiHolderFactory.create(jobProvider));
            jobFactoryProvider = ApiServiceFactory.create(jobListProvider);
            // Playback depends on the Database2 and Downloader2 readers, so it must follow both
            // chains.
            workerProvider = DoubleCheck.provider(PlaybackProviderFactory.create(contextProvider, storageFactoryProvider, imageFactoryProvider));
            workerSetProvider = DoubleCheck.provider(PlayerProviderFactory.create(workerProvider));
            workerFactoryProvider = PlayerFactory.create(workerSetProvider);
            fontFactoryProvider = FeatureFactory.create(fontSetProvider);
            this.channelProvider = DoubleCheck.provider(ServicesSourceFactory.create(imageFactoryProvider));
            this.channelSetProvider = DoubleCheck.provider(ChildProviderFactory.create(channelProvider));
            this.channelFactoryProvider = ServicesProvider.create(channelSetProvider);
            // AppComponentSource takes nine providers, and all of them must already be assigned.
            // Its reader, pageProvider, is passed to many of the chains after it.
            this.formatterProvider = DoubleCheck.provider(AppComponentSourceFactory.create(contextProvider, clockProvider, settingsProvider, jobFactoryProvider, storageFactoryProvider, imageFactoryProvider, workerFactoryProvider, fontFactoryProvider, channelFactoryProvider));
            this.pageCollectionProvider = DoubleCheck.provider(AppComponentHolderFactory.create(formatterProvider));
            this.pageProvider = AppComponentFactory.create(pageCollectionProvider);
            // The analytics tracker chain needs only context. Its reader,
            // dataSourceFactoryProvider, is needed by the Analytics source below and by several
            // later chains.
            dataSourceProvider = DoubleCheck.provider(AnalyticsComponentFactory.create(contextProvider));
            dataSourceSetProvider = DoubleCheck.provider(AnalyticsComponentHolderFactory.create(dataSourceProvider));
            dataSourceFactoryProvider = AnalyticsTrackerFactory.create(dataSourceSetProvider);
            adapterFactoryProvider = DoubleCheck.provider(AnalyticsSourceFactory.create(contextProvider, storageFactoryProvider, imageFactoryProvider, dataSourceFactoryProvider));
            adapterSetProvider = DoubleCheck.provider(AnalyticsHolderFactory.create(adapterFactoryProvider));
            this.adapterProvider = AnalyticsFactory.create(adapterSetProvider);
            // First chain to take the Analytics reader (adapterProvider), so it must follow that
            // assignment.
            cacheProvider = DoubleCheck.provider(FilterComponentProviderFactory.create(contextProvider, settingsProvider, pageProvider, adapterProvider, storageFactoryProvider, imageFactoryProvider, workerFactoryProvider));
            cacheSetProvider = DoubleCheck.provider(FilterComponentHolderFactory.create(cacheProvider));
            cacheEntryProvider = FilterProviderFactory.create(cacheSetProvider);
            // Download worker chain. Its DownloadApi reader, interceptorProvider, goes to
            // AppDependencies, the Sync source, the root-dependency source and Details.
            networkProvider = DoubleCheck.provider(WorkerProviderHolderFactory.create(contextProvider, adapterProvider, pageProvider, storageFactoryProvider, dataSourceFactoryProvider));
            interceptorSetProvider = DoubleCheck.provider(WorkerFactoryHolderProvider.create(networkProvider));
            this.interceptorProvider = WorkerFactoryProvider.create(interceptorSetProvider);
            // Takes eight providers, including interceptorProvider, which was assigned just above.
            clientProvider = DoubleCheck.provider(DependenciesProviderFactory.create(contextProvider, settingsProvider,
                    pageProvider, adapterProvider, storageFactoryProvider, imageFactoryProvider, interceptorProvider, dataSourceFactoryProvider));
            pluginSetProvider = DoubleCheck.provider(ProviderFactory.create(clientProvider));
            this.pluginProvider = AppDependenciesFactory.create(pluginSetProvider);
            // Builds the analytics subcomponent chain from context alone. Its reader,
            // scannerProvider, is passed to the routing, rate dialog and many later chains.
            analyticsRegistryProvider = DoubleCheck.provider(RegistryProvider.create(contextProvider));
            scannerSetProvider = DoubleCheck.provider(SubcomponentFactoryProvider.create(analyticsRegistryProvider));
            scannerProvider = SubcomponentProvider.create(scannerSetProvider);
            // RoutingSource takes twelve providers. Its holder has no reader here and is reached
            // only through providerMap.
            routerProvider = DoubleCheck.provider(RoutingSourceFactory.create(contextProvider, settingsProvider, clockProvider, prefsProvider, pageProvider, jobFactoryProvider, cacheEntryProvider, pluginProvider, workerFactoryProvider,
            dataSourceFactoryProvider, scannerProvider, adapterProvider));
            routerSetProvider = DoubleCheck.provider(RoutingHolderFactory.create(routerProvider));
            // Its reader, sessionFactoryProvider, is created later, just before the processing
            // component, but it only needs sessionSetProvider, which this statement and the next
            // one assign.
            sessionProvider = DoubleCheck.provider(SyncSourceFactory.create(adapterProvider, interceptorProvider));
            sessionSetProvider = DoubleCheck.provider(SyncHolderFactory.create(sessionProvider));
            // Rate dialog source. Its reader, loaderFactoryProvider, feeds the Service2, Settings,
            // AccessControl, reader, progress and dashboard chains.
            prefersProvider = DoubleCheck.provider(ComponentFactoryProvider.create(settingsProvider, pageProvider, adapterProvider, imageFactoryProvider, pluginProvider, scannerProvider));
            loaderSetProvider = DoubleCheck.provider(RateDialogFactoryProvider.create(prefersProvider));
            loaderFactoryProvider = ComponentProvider.create(loaderSetProvider);
            // Root-dependency chain. It must precede the processor chain, which takes
            // sinkFactoryProvider.
            sinkProvider = DoubleCheck.provider(ServiceComponentFactory.create(contextProvider, settingsProvider, adapterProvider, pageProvider, dataSourceFactoryProvider, interceptorProvider, pluginProvider, fontFactoryProvider));
            sinkSetProvider = DoubleCheck.provider(RootDependenciesHolderFactory.create(sinkProvider));
            sinkFactoryProvider = DependenciesFactory.create(sinkSetProvider);
            // Its reader, syncTaskProvider, must exist before the Service2, Settings, Details,
            // AccessControl and dashboard chains, which all take it.
            syncComponentProvider = DoubleCheck.provider(ProcessorFactoryProvider.create(contextProvider, settingsProvider, adapterProvider, pluginProvider, sinkFactoryProvider, pageProvider, dataSourceFactoryProvider));
            syncSetProvider = DoubleCheck.provider(LazyProcessorProvider.create(syncComponentProvider));
            syncTaskProvider = ProcessorFromLazyProvider.create(syncSetProvider);
            // Every provider passed here is already assigned. The memoized BuilderProvider is
            // wrapped as the Service2 holder published in providerMap.
            this.layoutProvider = DoubleCheck.provider(ServiceProviderFactory.create(settingsProvider,contextProvider,adapterProvider,loaderFactoryProvider,cacheEntryProvider,pluginProvider,syncTaskProvider,scannerProvider,fontFactoryProvider));
            this.layoutSetProvider = DoubleCheck.provider(BuilderProviderFactory.create(layoutProvider));
            // Takes ten providers, including pageProvider, which the Service2 chain does not take.
            menuProvider = DoubleCheck.provider(SettingsSourceFactory.create(contextProvider,settingsProvider,adapterProvider,loaderFactoryProvider,cacheEntryProvider,pluginProvider,
                    syncTaskProvider, scannerProvider,pageProvider,fontFactoryProvider));
            menuSetProvider = DoubleCheck.provider(SettingsHolderFactory.create(menuProvider));
            // The Details chain takes neither context nor pageProvider.
            timerProvider = DoubleCheck.provider(DetailsComponentProviderFactory.create(settingsProvider,adapterProvider,pluginProvider,syncTaskProvider,interceptorProvider,scannerProvider));
            timerSetProvider = DoubleCheck.provider(DetailsProviderFactory.create(timerProvider));
            // The AccessControl chain takes the Database2 reader as well as the shared providers.
            rendererProvider = DoubleCheck.provider(AccessControlFactory.create(contextProvider,settingsProvider,adapterProvider,loaderFactoryProvider,storageFactoryProvider, cacheEntryProvider, pluginProvider, syncTaskProvider,scannerProvider, fontFactoryProvider));
            rendererSetProvider = DoubleCheck.provider(AccessControlHolderFactory.create(rendererProvider));

            // The set holds ten individually bound matchers and no collection contributions; the
            // first argument must match the number of addProvider calls below.
            this.jobSetProvider = SetFactory.<Destination.DestinationMatcher>builder(10,0)
                    .addProvider(AutoTrackerFactory.create())
                    .addProvider(SettingsFactory.create())
                    .addProvider(app.destinations.ProviderFactory.create())
                    .addProvider(FeedFactory.create())
                    .addProvider(ProcessorFactory.create())
                    .addProvider(SingletonProvider.create())
                    .addProvider(CacheProvider.create())
                    .addProvider(search.nav.ServiceFactory.create())
                    .addProvider(FavoritesFactory.create())
                    .addProvider(dagger.internal.InstanceFactory.create(new report.ReportNavigationMapper())).build();

            // Memoized, so one CommandNavigator.Factory exists per component. It receives the
            // matcher set provider, not a set.
            this.handlerProvider = DoubleCheck.provider(NavigatorFactory.create(jobSetProvider));

            // Each handler is bound into the deeplink set under the DeeplinkHandler type
            contentDetailsHandlerProvider = RepositoryFactory.create(settingsProvider);
            // Generic Provider types are invariant, so the raw cast lets the concrete handler
            // provider stand as a Provider<DeeplinkHandler>. DoubleCheck then makes the handler a
            // per-component singleton.
            contentDetailsDeeplinkProvider = DoubleCheck.provider((Provider) contentDetailsHandlerProvider);
            // Built only from the Router provider, like the content details handler.
            premiumHandlerProvider = account.navigation.ServiceFactory.create(settingsProvider);
            premiumDeeplinkProvider = DoubleCheck.provider((Provider) premiumHandlerProvider);
            // Sized for two individual providers and no collection contributions, matching the two
            // addProvider calls.
            observerSetProvider = SetFactory.<DeeplinkHandler>builder(2, 0)
                    .addProvider(contentDetailsDeeplinkProvider)
                    .addProvider(premiumDeeplinkProvider).build();
            // The pipeline takes dataModule from the builder and the deeplink handler set
            // provider.
            dispatcherProvider = DoubleCheck.provider(ProcessingFactory.create(dataModule, observerSetProvider));
            sessionFactoryProvider = SyncFactory.create(sessionSetProvider);
            // Takes fifteen providers, the most of any chain here. The raw cast passes the
            // CommandBuffer provider where the factory expects a differently typed provider.
            tracerProvider = DoubleCheck.provider(ProcessingComponentFactory.create(contextProvider, settingsProvider, (Provider) logProvider, handlerProvider, dispatcherProvider, pageProvider, sessionFactoryProvider, storageFactoryProvider, imageFactoryProvider, pluginProvider, sinkFactoryProvider, scannerProvider, channelFactoryProvider, fontFactoryProvider, jobFactoryProvider));
            tracerSetProvider = DoubleCheck.provider(ProcessingHolderFactory.create(tracerProvider));
            // Reader chain. Its holder is published under PlayerUiApiKey.
            activityHolderProvider = DoubleCheck.provider(ReaderProviderFactory.create(contextProvider, settingsProvider, pageProvider, adapterProvider, loaderFactoryProvider, pluginProvider, workerFactoryProvider, scannerProvider));
            htmlProvider = DoubleCheck.provider(ReaderFactory.create(activityHolderProvider));
            // Progress chain. Its holder is published under ProgressState.
            mediaHolderProvider = DoubleCheck.provider(ProgressComponentProvider.create(contextProvider, settingsProvider, pageProvider, adapterProvider, loaderFactoryProvider, storageFactoryProvider, workerFactoryProvider, scannerProvider, fontFactoryProvider));
            outputSetProvider = DoubleCheck.provider(ProgressProvider.create(mediaHolderProvider));
            // Theater chain, built from five shared providers.
            theaterProvider = DoubleCheck.provider(TheaterFactory.create(settingsProvider, pageProvider, adapterProvider, workerFactoryProvider, scannerProvider));
            theaterSetProvider = DoubleCheck.provider(TheaterHolderFactory.create(theaterProvider));
            // Dashboard chain. None of the final chains from the processing component onward feeds
            // another provider, so they can be reordered among themselves as long as each stays
            // after its own dependencies.
            boardProvider = DoubleCheck.provider(PresenterFactory.create(settingsProvider, pageProvider, adapterProvider, loaderFactoryProvider, pluginProvider, syncTaskProvider, scannerProvider));
            boardSetProvider = DoubleCheck.provider(LazyFactory.create(boardProvider));
        }

        /**
         * Builds a new map on each call. Each holder provider is memoized, so the first call
         * creates the 27 holders and later calls return the same holders in a fresh map.
         */
        @Override
        public Map<Class<?>, ApiHolder<?>> providerMap() {
            // Presized for the 27 puts below; the keys are distinct, so no entry replaces another.
            // The graph's AppComponent is fully qualified because the simple name would resolve to
            // this package's AppComponent.
            return MapBuilder.<Class<?>, ApiHolder<?>>newMapBuilder(27)
                    .put(FeatureApi.class, fontSetProvider.get())
                    .put(app.di.graph.AppComponent.class, pageCollectionProvider.get())
                    .put(Routing.class, routerSetProvider.get())
                    .put(ApiService.class, jobListProvider.get())
                    .put(Sync.class, sessionSetProvider.get())
                    .put(Service2.class, layoutSetProvider.get())
                    .put(Settings.class, menuSetProvider.get())
                    .put(Analytics.class, adapterSetProvider.get())
                    .put(RateDialogComponent.class, loaderSetProvider.get())
                    .put(Database2.class, storageSetProvider.get())
                    .put(Details.class, timerSetProvider.get())
                    .put(Access.class, rendererSetProvider.get())
                    .put(FilterApi.class, cacheSetProvider.get())
                    .put(MainScreenApi.class, tracerSetProvider.get())
                    .put(Downloader2.class, imageSetProvider.get())
                    .put(AppDependencies.class, pluginSetProvider.get())
                    .put(ProcessorProvider.class, syncSetProvider.get())
                    .put(RootDependencies.class, sinkSetProvider.get())
                    .put(PlayerUiApiKey.class, htmlProvider.get())
                    .put(ProgressState.class, outputSetProvider.get())
                    .put(TheaterApi.class, theaterSetProvider.get())
                    .put(DashboardApi.class, boardSetProvider.get())
                    .put(Api.class, workerSetProvider.get())
                    .put(AnalyticsTracker.class, dataSourceSetProvider.get())
                    .put(DownloadApi.class, interceptorSetProvider.get())
                    .put(AnalyticsSubcomponent.class, scannerSetProvider.get())
                    .put(Services.class, channelSetProvider.get()).build();
        }

        /**
         * Not memoized: each call creates new StartupInitializer and AnalyticsInitializer objects,
         * so two callers receive different instances.
         */
        @Override
        public Set<AppInitializer> extensions() {
            return SetBuilder.<AppInitializer>newSetBuilder(2)
                    .add(new StartupInitializer())
                    .add(new AnalyticsInitializer())
                    .build();
        }
    }
}
