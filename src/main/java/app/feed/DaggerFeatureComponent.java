/*
 * Builds the feed feature's dependency graph with Dagger. A factory checks ten external
 * dependencies for null and hands them to the component, whose initialize step turns each into a
 * Provider. Providers wrapped in DoubleCheck create their value once per component and reuse it;
 * the rest return a fixed instance or ask an upstream dependency on every call. getBuilder yields
 * a subcomponent that combines the parent's providers into the FeedViewModel provider, exposed
 * through a view-model factory keyed by FeedViewModel.class.
 */
package app.feed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsSubcomponent;
import app.content.di.FeedInteractor;
import app.content.di.FirstRunStore;
import app.content.di.ProviderFactoryA;
import app.content.di.ProviderFactoryB;
import app.content.di.RepositoryFactory;
import app.content.di.StoriesLayoutStore;
import app.di.filters.FilterApi;
import app.feature2.AppDependencies;
import app.feature5.Processor;
import app.feature5.ProcessorProvider;
import app.json.JsonCodec2;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.fenrania.mobile.feature.feed.ui.FeedSectionsBuilder;
import app.fenrania.mobile.feature.feed.ui.FeedViewModel;
import app.fenrania.mobile.feature.filters.api.FiltersInteractor;
import app.player.global.GlobalPlayer;
import app.preferences.PreferenceStore;
import app.preferences.PreferenceStore2;
import app.preferences.PreferenceStoreFactory;
import app.rating.RateDialogComponent;
import app.viewmodel.DaggerViewModelFactory;

import analytics.ContentApi;
import api.Database2;
import app.cache.CacheLayer;
import contextapi.Analytics;
import content.interactor.CollectionRepository;
import content.interactor.ContentDetailSource;
import content.interactor.ContentItemRepository;
import content.interactor.ContentSeriesRepository;
import content.interactor.StoryRepository;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import factories.ContentItemMapper;
import factories.ContentSectionLoadingMapper;
import factories.FeatureFactory;
import factories.ItemFactory;
import factories.ResultFactory;
import factories.SimpleFactory;
import factories.ThreeArgFactory;
import featureapi.FeatureApi;
import javax.inject.Provider;
import rating.MarkContentAction;
import display.MessageDisplayer;
import providers.feed.FeedViewModelFactory;
import spacing.SpacingFactory;
import itemsource.PlayStateObservable;
import viewmodel.api.ViewModelComponent;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerFeatureComponent {
  // Each call returns a new builder, and components created from different builders share nothing.
  public static FeatureComponent.Builder factory() {
    return new FeatureComponentFactory();
  }

  private static final class FeatureComponentFactory implements FeatureComponent.Builder {
    @Override
    public FeatureComponent create(Context context, Router router, Analytics analytics,
        RateDialogComponent rateDialogComponent, Database2 database, FilterApi filterApi,
        AppDependencies appDependencies, ProcessorProvider processorProvider,
        AnalyticsSubcomponent analyticsSubcomponent, FeatureApi featureApi) {
      // Every argument is checked before construction, so a null fails here with a
      // NullPointerException rather than later, when a provider first runs.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(router);
      Preconditions.checkNotNull(analytics);
      Preconditions.checkNotNull(rateDialogComponent);
      Preconditions.checkNotNull(database);
      Preconditions.checkNotNull(filterApi);
      Preconditions.checkNotNull(appDependencies);
      Preconditions.checkNotNull(processorProvider);
      Preconditions.checkNotNull(analyticsSubcomponent);
      Preconditions.checkNotNull(featureApi);
      // The constructor takes the same ten values in a different order from create, with context
      // and router last; keep the positions matched when adding a parameter.
      return new FeatureComponentImpl(analytics, rateDialogComponent, database, filterApi, appDependencies, processorProvider, analyticsSubcomponent, featureApi, context, router);
    }
  }

  private static final class FeatureComponentImpl implements FeatureComponent {
    /**
     * Self-reference handed to each subcomponent builder, so subcomponents read this component's
     * providers.
     */
    private final FeatureComponentImpl featureComponentImpl = this;

    private Provider<Context> contextProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<JsonCodec2> jsonCodecProvider;

    private Provider<PreferenceStore2> preferenceStore2Provider;

    private Provider<PreferenceStore> preferenceStoreProvider;

    private Provider<ContentItemRepository> contentItemRepositoryProvider;

    private Provider<ContentSeriesRepository> contentSeriesRepositoryProvider;

    private Provider<CollectionRepository> collectionRepositoryProvider;

    private Provider<StoryRepository> storyRepositoryProvider;

    private Provider<ContentDetailSource> contentDetailSourceProvider;

    private Provider<FiltersInteractor> filtersInteractorProvider;

    private Provider<FirstRunStore> firstRunStoreProvider;

    private Provider<StoriesLayoutStore> storiesLayoutStoreProvider;

    private Provider<MessageDisplayer> messageDisplayerProvider;

    private Provider<PlayStateObservable> storyRepositorySourceProvider;

    private Provider<Processor> processorProvider2;

    private Provider<Router> routerProvider;

    private Provider<GlobalPlayer> globalPlayerProvider;

    private Provider<MarkContentAction> markContentActionProvider;

    private Provider<ContentApi> contentApiProvider;

    private FeatureComponentImpl(Analytics analyticsParam,
        RateDialogComponent rateDialogComponentParam, Database2 databaseParam,
        FilterApi filterApiParam, AppDependencies appDependenciesParam,
        ProcessorProvider processorProviderParam,
        AnalyticsSubcomponent analyticsSubcomponentParam, FeatureApi featureApiParam,
        Context contextParam, Router routerParam) {
      initialize(analyticsParam, rateDialogComponentParam, databaseParam, filterApiParam, appDependenciesParam, processorProviderParam, analyticsSubcomponentParam, featureApiParam, contextParam, routerParam);
    }

    /**
     * Assignment order matters because a provider passed into a factory must already be set. So
     * contextProvider comes before sharedPreferencesProvider, and preferenceStoreProvider before
     * the two stores built from it; moving a line up would capture null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Analytics analyticsParam,
        final RateDialogComponent rateDialogComponentParam, final Database2 databaseParam,
        final FilterApi filterApiParam, final AppDependencies appDependenciesParam,
        final ProcessorProvider processorProviderParam,
        final AnalyticsSubcomponent analyticsSubcomponentParam, final FeatureApi featureApiParam,
        final Context contextParam, final Router routerParam) {
      this.contextProvider = InstanceFactory.create(contextParam);
      // DoubleCheck performs the SharedPreferences lookup on the first get and returns that same
      // instance afterwards.
      this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(contextProvider));
      // Supplies the JsonCodec2 taken from the database dependency, fetched again on each get.
      this.jsonCodecProvider = new ContextSupplier(databaseParam);
      this.preferenceStore2Provider = PreferenceStoreFactory.create(sharedPreferencesProvider, jsonCodecProvider);
      // preferenceStore2Provider is unscoped. Wrapping it in DoubleCheck through a raw cast makes
      // one PreferenceStore2 instance serve as the PreferenceStore shared by getCacheLayers and
      // the two stores below.
      this.preferenceStoreProvider = DoubleCheck.provider((Provider) preferenceStore2Provider);
      // These five providers all forward to getters on the same Analytics dependency. None is
      // wrapped in DoubleCheck, so any caching is up to that dependency.
      this.contentItemRepositoryProvider = new StoryRepositorySupplier(analyticsParam);
      this.contentSeriesRepositoryProvider = new DownloadSupplier(analyticsParam);
      this.collectionRepositoryProvider = new CollectionRepositorySupplier(analyticsParam);
      this.storyRepositoryProvider = new StoryRepositoryProvider(analyticsParam);
      this.contentDetailSourceProvider = new ContentDetailSourceSupplier(analyticsParam);
      this.filtersInteractorProvider = new FiltersInteractorSupplier(filterApiParam);
      // Scoped like the preference store, so each of these stores is built once per component from
      // the shared preference store.
      this.firstRunStoreProvider = DoubleCheck.provider(ProviderFactoryB.create(preferenceStoreProvider));
      this.storiesLayoutStoreProvider = DoubleCheck.provider(ProviderFactoryA.create(preferenceStoreProvider));
      this.messageDisplayerProvider = new MessageDisplayerSupplier(analyticsSubcomponentParam);
      // Forwards to appDependencies.getStoryRepository, and globalPlayerProvider below forwards to
      // appDependencies.getAnalytics; here the results are typed as PlayStateObservable and
      // GlobalPlayer.
      this.storyRepositorySourceProvider = new PlayStateObservableSupplier(appDependenciesParam);
      this.processorProvider2 = new ProcessorSupplier(processorProviderParam);
      // Returns the router passed to create on every get.
      this.routerProvider = InstanceFactory.create(routerParam);
      this.globalPlayerProvider = new GlobalPlayerSupplier(appDependenciesParam);
      this.markContentActionProvider = new MarkContentActionSupplier(rateDialogComponentParam);
      this.contentApiProvider = new ContentApiSupplier(featureApiParam);
    }

    @Override
    public Set<CacheLayer> getCacheLayers() {
      // get on the DoubleCheck provider returns the same instance, so repeated calls give sets
      // holding that one object.
      return Collections.<CacheLayer>singleton(preferenceStoreProvider.get());
    }

    @Override
    public ViewModelComponent.ComponentBuilder getBuilder() {
      // Returns a new builder per call. Each subcomponent it builds gets fresh providers but
      // shares this component's scoped instances.
      return new FeatureSubcomponentBuilder(featureComponentImpl);
    }

    /**
     * Each nested supplier here holds one external dependency and calls one of its getters on
     * every get. checkNotNullFromComponent throws NullPointerException if that getter returns
     * null.
     */
    private static final class ContextSupplier implements Provider<JsonCodec2> {
      private final Database2 database;

      ContextSupplier(Database2 database) {
        this.database = database;
      }

      @Override
      public JsonCodec2 get() {
        return Preconditions.checkNotNullFromComponent(database.getJsonCodec());
      }
    }

    private static final class StoryRepositorySupplier implements Provider<ContentItemRepository> {
      private final Analytics analytics;

      StoryRepositorySupplier(Analytics analytics) {
        this.analytics = analytics;
      }

      @Override
      public ContentItemRepository get() {
        return Preconditions.checkNotNullFromComponent(analytics.getContentItemRepository());
      }
    }

    private static final class DownloadSupplier implements Provider<ContentSeriesRepository> {
      private final Analytics analytics;

      DownloadSupplier(Analytics analytics) {
        this.analytics = analytics;
      }

      @Override
      public ContentSeriesRepository get() {
        return Preconditions.checkNotNullFromComponent(analytics.getContentSeriesRepository());
      }
    }

    private static final class CollectionRepositorySupplier implements Provider<CollectionRepository> {
      private final Analytics analytics;

      CollectionRepositorySupplier(Analytics analytics) {
        this.analytics = analytics;
      }

      @Override
      public CollectionRepository get() {
        return Preconditions.checkNotNullFromComponent(analytics.getCollectionRepository());
      }
    }

    private static final class StoryRepositoryProvider implements Provider<StoryRepository> {
      private final Analytics analytics;

      StoryRepositoryProvider(Analytics analytics) {
        this.analytics = analytics;
      }

      @Override
      public StoryRepository get() {
        return Preconditions.checkNotNullFromComponent(analytics.getStoryRepository());
      }
    }

    private static final class ContentDetailSourceSupplier implements Provider<ContentDetailSource> {
      private final Analytics analytics;

      ContentDetailSourceSupplier(Analytics analytics) {
        this.analytics = analytics;
      }

      @Override
      public ContentDetailSource get() {
        return Preconditions.checkNotNullFromComponent(analytics.getContentDetailSource());
      }
    }

    private static final class FiltersInteractorSupplier implements Provider<FiltersInteractor> {
      private final FilterApi filterApi;

      FiltersInteractorSupplier(FilterApi filterApi) {
        this.filterApi = filterApi;
      }

      @Override
      public FiltersInteractor get() {
        return Preconditions.checkNotNullFromComponent(filterApi.getFilterApi());
      }
    }

    private static final class MessageDisplayerSupplier implements Provider<MessageDisplayer> {
      private final AnalyticsSubcomponent analyticsSubcomponent;

      MessageDisplayerSupplier(AnalyticsSubcomponent analyticsSubcomponent) {
        this.analyticsSubcomponent = analyticsSubcomponent;
      }

      @Override
      public MessageDisplayer get() {
        return Preconditions.checkNotNullFromComponent(analyticsSubcomponent.getMessageDisplayer());
      }
    }

    private static final class PlayStateObservableSupplier implements Provider<PlayStateObservable> {
      private final AppDependencies appDependencies;

      PlayStateObservableSupplier(AppDependencies appDependencies) {
        this.appDependencies = appDependencies;
      }

      @Override
      public PlayStateObservable get() {
        return Preconditions.checkNotNullFromComponent(appDependencies.getStoryRepository());
      }
    }

    private static final class ProcessorSupplier implements Provider<Processor> {
      private final ProcessorProvider processorProvider;

      ProcessorSupplier(ProcessorProvider processorProvider) {
        this.processorProvider = processorProvider;
      }

      @Override
      public Processor get() {
        return Preconditions.checkNotNullFromComponent(processorProvider.getProcessor());
      }
    }

    private static final class GlobalPlayerSupplier implements Provider<GlobalPlayer> {
      private final AppDependencies appDependencies;

      GlobalPlayerSupplier(AppDependencies appDependencies) {
        this.appDependencies = appDependencies;
      }

      @Override
      public GlobalPlayer get() {
        return Preconditions.checkNotNullFromComponent(appDependencies.getAnalytics());
      }
    }

    private static final class MarkContentActionSupplier implements Provider<MarkContentAction> {
      private final RateDialogComponent rateDialogComponent;

      MarkContentActionSupplier(RateDialogComponent rateDialogComponent) {
        this.rateDialogComponent = rateDialogComponent;
      }

      @Override
      public MarkContentAction get() {
        return Preconditions.checkNotNullFromComponent(rateDialogComponent.getRatingTracker());
      }
    }

    private static final class ContentApiSupplier implements Provider<ContentApi> {
      private final FeatureApi featureApi;

      ContentApiSupplier(FeatureApi featureApi) {
        this.featureApi = featureApi;
      }

      @Override
      public ContentApi get() {
        return Preconditions.checkNotNullFromComponent(featureApi.getContentApi());
      }
    }
  }

  // Keeps the parent component so each build call can create a subcomponent wired to it.
  private static final class FeatureSubcomponentBuilder implements ViewModelComponent.ComponentBuilder {
    private final FeatureComponentImpl featureComponentImpl;

    private FeatureSubcomponentBuilder(FeatureComponentImpl featureComponentImpl) {
      this.featureComponentImpl = featureComponentImpl;
    }

    @Override
    public ViewModelComponent build() {
      return new FeatureSubcomponentImpl(featureComponentImpl);
    }
  }

  // Holds the per-build providers for the feed screen; none of them is wrapped in DoubleCheck.
  private static final class FeatureSubcomponentImpl implements ViewModelComponent {
    private final FeatureComponentImpl featureComponentImpl;

    private final FeatureSubcomponentImpl featureSubcomponentImpl = this;

    private Provider<ContentItemMapper> contentItemMapperProvider;

    private Provider<ContentSectionLoadingMapper> contentSectionLoadingMapperProvider;

    private Provider<FeedSectionsBuilder> feedSectionsBuilderProvider;

    private Provider<FeedInteractor> feedInteractorProvider;

    private Provider<ExternalDestinationCommandsFactory> externalDestinationCommandsFactoryProvider;

    private Provider<FeedViewModel> feedViewModelProvider;

    private FeatureSubcomponentImpl(FeatureComponentImpl featureComponentImplParam) {
      this.featureComponentImpl = featureComponentImplParam;
      initialize();
    }

    /**
     * Builds a new DaggerViewModelFactory from the provider map on each call.
     */
    private DaggerViewModelFactory createViewModelFactory() {
      return new DaggerViewModelFactory(getViewModelProviders());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The mapper providers are set first because the sections-builder provider takes them as
      // arguments.
      this.contentItemMapperProvider = ThreeArgFactory.create(SimpleFactory.create(), SpacingFactory.create(), ItemFactory.create());
      this.contentSectionLoadingMapperProvider = FeatureFactory.create(SpacingFactory.create());
      this.feedSectionsBuilderProvider = FeedViewModelFactory.create(contentItemMapperProvider, contentSectionLoadingMapperProvider, ItemFactory.create(), ResultFactory.create());
      // The interactor draws on the parent's five repository providers, all of which forward to
      // the Analytics dependency.
      this.feedInteractorProvider = RepositoryFactory.create(featureComponentImpl.contentItemRepositoryProvider, featureComponentImpl.contentSeriesRepositoryProvider, featureComponentImpl.collectionRepositoryProvider, featureComponentImpl.storyRepositoryProvider, featureComponentImpl.contentDetailSourceProvider);
      // Reads the context from the parent on every get and wraps it in a new
      // ExternalDestinationCommandsFactory each time.
      this.externalDestinationCommandsFactoryProvider = () -> new ExternalDestinationCommandsFactory(featureComponentImpl.contextProvider.get());
      // The raw cast removes the generic type check on the sections-builder argument. The thirteen
      // providers are passed by position, so their order must match the factory's parameters.
      this.feedViewModelProvider = app.fenrania.mobile.feature.feed.ui.FeedViewModelFactory.create((Provider) feedSectionsBuilderProvider, feedInteractorProvider, featureComponentImpl.filtersInteractorProvider, featureComponentImpl.firstRunStoreProvider, featureComponentImpl.storiesLayoutStoreProvider, featureComponentImpl.messageDisplayerProvider, featureComponentImpl.storyRepositorySourceProvider, featureComponentImpl.processorProvider2, featureComponentImpl.routerProvider, featureComponentImpl.globalPlayerProvider, featureComponentImpl.markContentActionProvider, externalDestinationCommandsFactoryProvider, featureComponentImpl.contentApiProvider);
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getViewModelProviders() {
      // The map has exactly one entry, so the view-model factory built from it can supply only
      // FeedViewModel; the map itself is immutable.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(FeedViewModel.class, (Provider) feedViewModelProvider);
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
      // Returns a new factory on each call rather than a cached one.
      return createViewModelFactory();
    }
  }
}
