/*
 * Implements AppComponent by wrapping externally supplied components in providers, and implements
 * the per-screen ContentDetailsComponent on top of them. builder() returns
 * AppComponentBuilderImpl, whose create() null-checks ten dependencies and builds an
 * AppComponentImpl that turns each upstream getter into a Provider field. That component's
 * builder() returns an AccountProvider, which collects a Configuration and a FragmentActivity and
 * builds a ContentDetailsComponentImpl; the child reads the parent's provider fields directly to
 * assemble the ContentDetailsViewModel, filter delegates, renderer, bottom dialog and system bar
 * colorizer. Each child keeps its own memoized dialog and colorizer, while the parent providers
 * are shared by every child.
 */
package component;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import account.domain.ContentAccess;
import rating.MarkContentAction;
import content.rating.mark.MarkTrackAction;
import rating.RateContentAction;
import analytics.ContentApi;
import app.analytics.AnalyticsSubcomponent;
import app.di.filters.FilterApi;
import app.feature2.AppDependencies;
import app.feature5.Processor;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.DestinationCommandsFactory;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination;
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract;
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsRenderer;
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel;
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModelFactory;
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction;
import app.fenrania.mobile.feature.filters.api.FiltersInteractor;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;
import app.player.global.GlobalPlayer;
import app.rating.RateDialogComponent;
import app.ui.statusbar.SystemBarColorizer;
import app.viewmodel.DaggerViewModelFactory;
import content.interactor.CollectionRepository;
import content.interactor.ContentBundleSource;
import content.interactor.ContentDetailSource;
import content.interactor.ContentItemRepository;
import content.interactor.ContentSeriesRepository;
import content.interactor.StoryRepository;
import content.interactor.UserContentRepository;
import contentdetails.factory.ContentDetailsComponent;
import contentdetails.factory.ContentDetailsComponentFactory;
import contentdetails.factory.NavigatorFactory;
import contextapi.Analytics;
import app.contentdetails.filter.AuthorFilterDelegate;
import app.contentdetails.filter.CategoryFilterDelegate;
import app.contentdetails.filter.CollectionFilterDelegate;
import app.contentdetails.filter.FilterDataFactory;
import app.contentdetails.filter.FilterRepositoryFactory;
import app.contentdetails.filter.FilterSettingsFactory;
import app.contentdetails.filter.FilterStateFactory;
import app.contentdetails.filter.StoryParentDelegate;
import app.contentdetails.ComponentFactory;
import app.contentdetails.ContentDetailsInteractor;
import app.activity.ActivityEventListener;
import factories.ContentSectionLoadingMapper;
import factories.ContentItemMapper;
import factories.ThreeArgFactory;
import factories.FeatureFactory;
import factories.FeatureState;
import factories.ItemFactory;
import factories.ProviderArgFactory;
import factories.ResultFactory;
import factories.SimpleFactory;
import featureapi.FeatureApi;
import javax.inject.Provider;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import display.MessageDisplayer;
import activitymodule.ActivityModule;
import activitymodule.ActivityModuleFactory;
import network.DownloadStateSource;
import itemsource.PlayStateObservable;
import itemsource.TrackDownloader;
import content_details.ContentDetailsDialogs;
import content_details.ContentDetailsFactory;
import content_details.ProfileFactory;
import spacing.SpacingFactory;

/**
 * Only builder() is public; every implementation class below is private and nested, which also
 * lets them read each other's private fields.
 */
public final class AppComponentFactory {

  /**
   * Each call returns a new builder holding no state; the component only exists once create() is
   * called.
   */
  public static AppComponent.AppComponentBuilder builder() {
    return new AppComponentBuilderImpl();
  }

  /**
   * Holds no fields; all inputs arrive in the single create() call.
   */
  private static final class AppComponentBuilderImpl implements AppComponent.AppComponentBuilder {

    @Override
    public AppComponent create(Context context, Router router, Analytics analytics,
        RateDialogComponent ratingComponent, FilterApi filterApi,
        AppDependencies appDependencies, ProcessorProvider processorProvider,
        AnalyticsSubcomponent analyticsSubcomponent, app.di.graph.AppComponent graphComponent,
        FeatureApi featureApi) {
      // Fails fast with a NullPointerException on any missing dependency, before any provider is
      // wired, so a null argument never surfaces later inside some provider's get().
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(router);
      Preconditions.checkNotNull(analytics);
      Preconditions.checkNotNull(ratingComponent);
      Preconditions.checkNotNull(filterApi);
      Preconditions.checkNotNull(appDependencies);
      Preconditions.checkNotNull(processorProvider);
      Preconditions.checkNotNull(analyticsSubcomponent);
      Preconditions.checkNotNull(graphComponent);
      Preconditions.checkNotNull(featureApi);
      // The constructor takes the arguments in a different order from create(): context and router
      // move to the end. When adding a parameter, keep the two lists aligned by type, since
      // several arguments could be swapped without a compile error only if their types matched.
      return new AppComponentImpl(
          analytics,
          ratingComponent,
          filterApi,
          appDependencies,
          processorProvider,
          analyticsSubcomponent,
          graphComponent,
          featureApi,
          context,
          router
      );
    }
  }

  /**
   * Root component: holds one Provider per upstream dependency and shares those same provider
   * objects with every ContentDetailsComponentImpl it builds.
   */
  private static final class AppComponentImpl implements AppComponent {

    /**
     * Self-reference handed to child builders in builder(); it is the same object as this.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * The provider fields are non-final because initialize() assigns them after construction;
     * ContentDetailsComponentImpl reads them directly rather than through accessors, so renaming
     * or retyping one also means updating the child's initialize().
     */
    private Provider<ContentItemRepository> contentItemRepositoryProvider;

    private Provider<ContentSeriesRepository> contentSeriesRepositoryProvider;

    private Provider<CollectionRepository> cacheRepositoryProvider;

    private Provider<StoryRepository> storyRepositoryProvider;

    private Provider<UserContentRepository> userContentRepositoryProvider;

    private Provider<ContentDetailSource> contentDetailProvider;

    private Provider<FiltersInteractor> filtersInteractorProvider;

    private Provider<Context> contextProvider;

    private Provider<GlobalPlayer> globalPlayerProvider;

    private Provider<MarkContentAction> markContentActionProvider;

    private Provider<MarkTrackAction> markTrackAsListenedActionProvider;

    private Provider<MessageDisplayer> messageDisplayerProvider;

    private Provider<PlayStateObservable> playbackStoreProvider;

    private Provider<Processor> processorProvider;

    private Provider<RateContentAction> rateContentActionProvider;

    private Provider<Router> routerProvider;

    private Provider<ShowRateDialogAction> showRateDialogActionProvider;

    private Provider<TrackDownloader> playerSettingsProvider;

    private Provider<ContentBundleSource> contentBundleSourceProvider;

    private Provider<ContentAccess> contentAccessProvider;

    private Provider<DownloadStateSource> downloadStateSourceProvider;

    private Provider<ContentApi> contentApiProvider;

    private AppComponentImpl(Analytics analytics, RateDialogComponent ratingComponent,
        FilterApi filterApi, AppDependencies appDependencies,
        ProcessorProvider processorProvider, AnalyticsSubcomponent analyticsSubcomponent,
        app.di.graph.AppComponent graphComponent, FeatureApi featureApi, Context context, Router router) {

      // Every provider field is assigned here, so all are non-null before builder() can hand this
      // component to a child.
      initialize(analytics, ratingComponent, filterApi, appDependencies, processorProvider,
          analyticsSubcomponent, graphComponent, featureApi, context, router);
    }

    private void initialize(final Analytics analytics, final RateDialogComponent ratingComponent,
        final FilterApi filterApi, final AppDependencies appDependencies,
        final ProcessorProvider processorProvider,
        final AnalyticsSubcomponent analyticsSubcomponent,
        final app.di.graph.AppComponent graphComponent, final FeatureApi featureApi, Context context,
        Router router) {

      // The upstream objects are captured, not queried: each wrapper calls its getter only when
      // its own get() runs. Analytics backs eight of these providers, including all six content
      // sources that the child's interactor consumes.
      this.contentItemRepositoryProvider = new ContentItemRepositoryProvider(analytics);
      this.contentSeriesRepositoryProvider = new ContentSeriesRepositoryProvider(analytics);
      this.cacheRepositoryProvider = new CollectionRepositoryProvider(analytics);
      this.storyRepositoryProvider = new StoryRepositoryProvider(analytics);
      this.userContentRepositoryProvider = new UserContentRepositoryProvider(analytics);
      this.contentDetailProvider = new ContentDetailSourceProvider(analytics);
      this.filtersInteractorProvider = new FiltersInteractorProvider(filterApi);
      // Context and router are fixed values, so InstanceFactory returns the very same instance on
      // every get().
      this.contextProvider = InstanceFactory.create(context);
      this.globalPlayerProvider = new GlobalPlayerProvider(appDependencies);
      this.markContentActionProvider = new MarkContentActionProvider(ratingComponent);
      this.markTrackAsListenedActionProvider = new MarkTrackAsListenedActionProvider(
          ratingComponent);
      this.messageDisplayerProvider = new MessageDisplayerProvider(analyticsSubcomponent);
      this.playbackStoreProvider = new PlaybackStoreProvider(appDependencies);
      this.processorProvider = new ProcessorInstanceProvider(processorProvider);
      this.rateContentActionProvider = new RateContentActionProvider(ratingComponent);
      this.routerProvider = InstanceFactory.create(router);
      this.showRateDialogActionProvider = new ShowRateDialogActionProvider(ratingComponent);
      this.playerSettingsProvider = new PlayerSettingsProvider(appDependencies);
      this.contentBundleSourceProvider = new ContentBundleSourceProvider(analytics);
      this.contentAccessProvider = new ContentAccessProvider(graphComponent);
      this.downloadStateSourceProvider = new DownloadStateSourceProvider(analytics);
      this.contentApiProvider = new ContentApiProvider(featureApi);
    }

    @Override
    public ContentDetailsComponent.Builder builder() {
      // Each call gives a fresh builder bound to this component, so separate screens get separate
      // child components over the same parent providers.
      return new AccountProvider(appComponentImpl);
    }

    /**
     * Every nested provider below follows one pattern: keep the upstream component, and on each
     * get() call the matching getter and pass the result through checkNotNullFromComponent, which
     * throws a NullPointerException if the getter returns null. Nothing is cached, so whether the
     * same object comes back each time depends on the upstream getter.
     */
    private static final class ContentItemRepositoryProvider implements
        Provider<ContentItemRepository> {

      private final Analytics analytics;

      ContentItemRepositoryProvider(Analytics analytics) {
        this.analytics = analytics;
      }

      @Override
      public ContentItemRepository get() {
        return Preconditions.checkNotNullFromComponent(analytics.getContentItemRepository());
      }
    }

    private static final class ContentSeriesRepositoryProvider implements
        Provider<ContentSeriesRepository> {

      private final Analytics analytics;

      ContentSeriesRepositoryProvider(Analytics analytics) {
        this.analytics = analytics;
      }

      @Override
      public ContentSeriesRepository get() {
        return Preconditions.checkNotNullFromComponent(analytics.getContentSeriesRepository());
      }
    }

    private static final class CollectionRepositoryProvider implements
        Provider<CollectionRepository> {

      private final Analytics analytics;

      CollectionRepositoryProvider(Analytics analytics) {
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

    private static final class UserContentRepositoryProvider implements
        Provider<UserContentRepository> {

      private final Analytics analytics;

      UserContentRepositoryProvider(Analytics analytics) {
        this.analytics = analytics;
      }

      @Override
      public UserContentRepository get() {
        return Preconditions.checkNotNullFromComponent(analytics.getUserContentRepository());
      }
    }

    private static final class ContentDetailSourceProvider implements
        Provider<ContentDetailSource> {

      private final Analytics analytics;

      ContentDetailSourceProvider(Analytics analytics) {
        this.analytics = analytics;
      }

      @Override
      public ContentDetailSource get() {
        return Preconditions.checkNotNullFromComponent(analytics.getContentDetailSource());
      }
    }

    /**
     * A single instance of this provider is shared by all four filter delegates of every child
     * component.
     */
    private static final class FiltersInteractorProvider implements Provider<FiltersInteractor> {

      private final FilterApi filterApi;

      FiltersInteractorProvider(FilterApi filterApi) {
        this.filterApi = filterApi;
      }

      @Override
      public FiltersInteractor get() {
        return Preconditions.checkNotNullFromComponent(filterApi.getFilterApi());
      }
    }

    private static final class GlobalPlayerProvider implements Provider<GlobalPlayer> {

      /**
       * AppDependencies backs three providers here: the GlobalPlayer, the PlayStateObservable and
       * the TrackDownloader.
       */
      private final AppDependencies appDependencies;

      GlobalPlayerProvider(AppDependencies appDependencies) {
        this.appDependencies = appDependencies;
      }

      @Override
      public GlobalPlayer get() {
        return Preconditions.checkNotNullFromComponent(appDependencies.getAnalytics());
      }
    }

    private static final class MarkContentActionProvider implements Provider<MarkContentAction> {

      /**
       * RateDialogComponent backs four providers here: mark content, mark track, rate content and
       * show rate dialog, each read through a different getter.
       */
      private final RateDialogComponent rateDialogComponent;

      MarkContentActionProvider(RateDialogComponent rateDialogComponent) {
        this.rateDialogComponent = rateDialogComponent;
      }

      @Override
      public MarkContentAction get() {
        return Preconditions.checkNotNullFromComponent(rateDialogComponent.getRatingTracker());
      }
    }

    private static final class MarkTrackAsListenedActionProvider implements
        Provider<MarkTrackAction> {

      private final RateDialogComponent rateDialogComponent;

      MarkTrackAsListenedActionProvider(RateDialogComponent rateDialogComponent) {
        this.rateDialogComponent = rateDialogComponent;
      }

      @Override
      public MarkTrackAction get() {
        return Preconditions.checkNotNullFromComponent(rateDialogComponent.getRatingStore());
      }
    }

    private static final class MessageDisplayerProvider implements Provider<MessageDisplayer> {

      /**
       * AnalyticsSubcomponent is consulted only for the MessageDisplayer.
       */
      private final AnalyticsSubcomponent analyticsSubcomponent;

      MessageDisplayerProvider(AnalyticsSubcomponent analyticsSubcomponent) {
        this.analyticsSubcomponent = analyticsSubcomponent;
      }

      @Override
      public MessageDisplayer get() {
        return Preconditions.checkNotNullFromComponent(analyticsSubcomponent.getMessageDisplayer());
      }
    }

    private static final class PlaybackStoreProvider implements Provider<PlayStateObservable> {

      private final AppDependencies appDependencies;

      PlaybackStoreProvider(AppDependencies appDependencies) {
        this.appDependencies = appDependencies;
      }

      /**
       * PlayStateObservable is read through getStoryRepository() on AppDependencies.
       */
      @Override
      public PlayStateObservable get() {
        return Preconditions.checkNotNullFromComponent(appDependencies.getStoryRepository());
      }
    }

    /**
     * Distinct from the ProcessorProvider component type it wraps; that object's getProcessor()
     * supplies each Processor.
     */
    private static final class ProcessorInstanceProvider implements Provider<Processor> {

      private final ProcessorProvider processorProvider;

      ProcessorInstanceProvider(ProcessorProvider processorProvider) {
        this.processorProvider = processorProvider;
      }

      @Override
      public Processor get() {
        return Preconditions.checkNotNullFromComponent(processorProvider.getProcessor());
      }
    }

    private static final class RateContentActionProvider implements Provider<RateContentAction> {

      private final RateDialogComponent rateDialogComponent;

      RateContentActionProvider(RateDialogComponent rateDialogComponent) {
        this.rateDialogComponent = rateDialogComponent;
      }

      @Override
      public RateContentAction get() {
        return Preconditions.checkNotNullFromComponent(rateDialogComponent.getRatingNavigator());
      }
    }

    private static final class ShowRateDialogActionProvider implements
        Provider<ShowRateDialogAction> {

      private final RateDialogComponent rateDialogComponent;

      ShowRateDialogActionProvider(RateDialogComponent rateDialogComponent) {
        this.rateDialogComponent = rateDialogComponent;
      }

      @Override
      public ShowRateDialogAction get() {
        return Preconditions.checkNotNullFromComponent(rateDialogComponent.getShowRateDialogAction());
      }
    }

    /**
     * Bound as TrackDownloader; the value is read from AppDependencies.getPlayerSettings() and
     * passed on to the ViewModel factory.
     */
    private static final class PlayerSettingsProvider implements Provider<TrackDownloader> {

      private final AppDependencies appDependencies;

      PlayerSettingsProvider(AppDependencies appDependencies) {
        this.appDependencies = appDependencies;
      }

      @Override
      public TrackDownloader get() {
        return Preconditions.checkNotNullFromComponent(appDependencies.getPlayerSettings());
      }
    }

    private static final class ContentBundleSourceProvider implements
        Provider<ContentBundleSource> {

      private final Analytics analytics;

      ContentBundleSourceProvider(Analytics analytics) {
        this.analytics = analytics;
      }

      @Override
      public ContentBundleSource get() {
        return Preconditions.checkNotNullFromComponent(analytics.getContentBundleSource());
      }
    }

    /**
     * ContentAccess is the only binding taken from the graph component, read through its
     * getDispatcher() getter.
     */
    private static final class ContentAccessProvider implements Provider<ContentAccess> {

      private final app.di.graph.AppComponent graphComponent;

      ContentAccessProvider(app.di.graph.AppComponent graphComponent) {
        this.graphComponent = graphComponent;
      }

      @Override
      public ContentAccess get() {
        return Preconditions.checkNotNullFromComponent(graphComponent.getDispatcher());
      }
    }

    private static final class DownloadStateSourceProvider implements
        Provider<DownloadStateSource> {

      private final Analytics analytics;

      DownloadStateSourceProvider(Analytics analytics) {
        this.analytics = analytics;
      }

      @Override
      public DownloadStateSource get() {
        return Preconditions.checkNotNullFromComponent(analytics.getDownloadStateSource());
      }
    }

    private static final class ContentApiProvider implements Provider<ContentApi> {

      /**
       * FeatureApi contributes only the ContentApi, the last argument of the ViewModel factory.
       */
      private final FeatureApi featureApi;

      ContentApiProvider(FeatureApi featureApi) {
        this.featureApi = featureApi;
      }

      @Override
      public ContentApi get() {
        return Preconditions.checkNotNullFromComponent(featureApi.getContentApi());
      }
    }
  }

  /**
   * Per-screen child component: built from a parent AppComponentImpl, a Configuration and a
   * FragmentActivity, it wires the content details screen's providers and exposes the ViewModel
   * factory, bottom dialog, plugin set and system bar colorizer.
   */
  private static final class ContentDetailsComponentImpl implements ContentDetailsComponent {

    private final ContentDetailsComponentImpl contentDetailsComponent = this;

    private Provider<ContentItemMapper> customPeriodFormatterProvider;

    private Provider<ContentDetailsDestination.Configuration> configurationProvider;

    private Provider<ContentSectionLoadingMapper> loadingMapperProvider;

    private Provider<ContentDetailsRenderer> contentDetailsRendererProvider;

    private Provider<ContentDetailsInteractor> interactorProvider;

    private Provider<BottomDialog> provideBottomDialogProvider;

    private Provider<AuthorFilterDelegate> authorFilterDelegateProvider;

    private Provider<CategoryFilterDelegate> categoryFilterDelegateProvider;

    private Provider<CollectionFilterDelegate> collectionFilterDelegateProvider;

    private Provider<StoryParentDelegate> storyFilterDelegateProvider;

    private Provider<ContentDetailsContract.ContentDetailsInputs> contentDetailsInputsProvider;

    private Provider<FeatureState> featureStateProvider;

    private Provider<ContentDetailsDialogs> contentDetailsDialogsProvider;

    private Provider<ExternalDestinationCommandsFactory> destinationCommandsFactoryProvider;

    private Provider<ContentDetailsViewModel> contentDetailsViewModelProvider;

    private Provider<FragmentActivity> fragmentActivityProvider;

    private Provider<SystemBarColorizer> systemBarColorizerProvider;

    /**
     * Parent whose provider fields initialize() reads; it must be set before initialize() runs,
     * which the constructor ensures.
     */
    private final AppComponentImpl appComponent;

    /**
     * Kept so configuration() can return the exact instance passed to the builder without going
     * through configurationProvider.
     */
    private final ContentDetailsDestination.Configuration configuration;

    private ContentDetailsComponentImpl(AppComponentImpl appComponent,
        ActivityModule contentDetailsModule,
        ContentDetailsDestination.Configuration configuration, FragmentActivity activity) {
      this.appComponent = appComponent;
      this.configuration = configuration;

      // appComponent is assigned first because initialize() dereferences it for every parent
      // provider it wires in.
      initialize(contentDetailsModule, configuration, activity);
    }

    /**
     * Builds a new DaggerViewModelFactory per call; the map it receives still points at the single
     * contentDetailsViewModelProvider of this component.
     */
    private DaggerViewModelFactory createFactory() {
      return new DaggerViewModelFactory(viewModelMap());
    }

    private void initialize(ActivityModule contentDetailsModule,
        ContentDetailsDestination.Configuration configuration, FragmentActivity activity) {
      // Providers are created in dependency order: each later factory receives earlier fields as
      // arguments, so moving a line above the field it reads would pass null into that factory.
      this.customPeriodFormatterProvider = ThreeArgFactory.create(
          SimpleFactory.create(), SpacingFactory.create(), ItemFactory.create());
      // InstanceFactory wraps the builder's configuration so the renderer, the inputs and the
      // ViewModel all receive the same object.
      this.configurationProvider = InstanceFactory.create(configuration);
      this.loadingMapperProvider = FeatureFactory.create(SpacingFactory.create());
      this.contentDetailsRendererProvider = ContentDetailsFactory.create(ItemFactory.create(),
          customPeriodFormatterProvider, SimpleFactory.create(), ResultFactory.create(),
          SpacingFactory.create(), configurationProvider, loadingMapperProvider);
      // The interactor draws on six content sources from the parent, all backed by Analytics; this
      // one provider then feeds the four filter delegates and the ViewModel.
      this.interactorProvider = ComponentFactory.create(appComponent.contentItemRepositoryProvider,
          appComponent.contentSeriesRepositoryProvider, appComponent.cacheRepositoryProvider,
          appComponent.storyRepositoryProvider, appComponent.userContentRepositoryProvider,
          appComponent.contentDetailProvider);
      // DoubleCheck memoizes: the first get() creates the BottomDialog from this component's
      // ActivityModule and later calls return that same instance, so bottomDialog() and the
      // ViewModel share one dialog per component.
      this.provideBottomDialogProvider =
          dagger.internal.DoubleCheck.provider(ActivityModuleFactory.create(contentDetailsModule));
      // Each filter delegate combines the screen interactor with the shared FiltersInteractor from
      // the parent.
      this.authorFilterDelegateProvider = FilterStateFactory.create(interactorProvider,
          appComponent.filtersInteractorProvider);
      this.categoryFilterDelegateProvider = FilterDataFactory.create(interactorProvider,
          appComponent.filtersInteractorProvider);
      this.collectionFilterDelegateProvider = FilterSettingsFactory.create(interactorProvider,
          appComponent.filtersInteractorProvider);
      this.storyFilterDelegateProvider = FilterRepositoryFactory.create(interactorProvider,
          appComponent.filtersInteractorProvider);
      // The inputs depend on the configuration and all four delegates, so this line must come
      // after them.
      this.contentDetailsInputsProvider = ContentDetailsComponentFactory.create(configurationProvider,
          authorFilterDelegateProvider, categoryFilterDelegateProvider,
          collectionFilterDelegateProvider, storyFilterDelegateProvider);
      // FeatureState feeds ProfileFactory, whose ContentDetailsDialogs go to the ViewModel.
      this.featureStateProvider = ProviderArgFactory.create(ItemFactory.create());
      this.contentDetailsDialogsProvider = ProfileFactory.create(featureStateProvider);
      // Built from the parent's Context provider; the Activity passed to this component is not
      // involved here.
      this.destinationCommandsFactoryProvider =
          DestinationCommandsFactory.of(appComponent.contextProvider);
      // The renderer provider is cast to a raw Provider so it passes the factory's parameter type
      // unchecked; the remaining arguments must stay in the exact order the factory declares, and
      // the parent's story repository provider appears in both the interactor and this list.
      this.contentDetailsViewModelProvider =
          ContentDetailsViewModelFactory.create((Provider) contentDetailsRendererProvider,
              interactorProvider, provideBottomDialogProvider, configurationProvider,
              contentDetailsInputsProvider, contentDetailsDialogsProvider,
              destinationCommandsFactoryProvider, appComponent.globalPlayerProvider,
              appComponent.markContentActionProvider, appComponent.markTrackAsListenedActionProvider,
              appComponent.messageDisplayerProvider, appComponent.playbackStoreProvider,
              appComponent.processorProvider, appComponent.rateContentActionProvider,
              appComponent.routerProvider, appComponent.showRateDialogActionProvider,
              appComponent.storyRepositoryProvider, appComponent.playerSettingsProvider,
              appComponent.contentBundleSourceProvider, appComponent.contentAccessProvider,
              appComponent.downloadStateSourceProvider, appComponent.contentApiProvider);
      // The Activity is needed only by the colorizer, which is wired last.
      this.fragmentActivityProvider = InstanceFactory.create(activity);
      // Memoized like the bottom dialog, so plugins() and navigator() hand out the same
      // SystemBarColorizer for the lifetime of this component.
      this.systemBarColorizerProvider =
          dagger.internal.DoubleCheck.provider(NavigatorFactory.create(fragmentActivityProvider));
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
      // Maps only ContentDetailsViewModel to its provider; the raw cast lets a
      // Provider<ContentDetailsViewModel> stand in as Provider<ViewModel>. The returned map is
      // immutable.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          ContentDetailsViewModel.class, (Provider) contentDetailsViewModelProvider);
    }

    @Override
    public ViewModelProvider.Factory viewModelFactory() {
      // Returns a new factory per call; ViewModels it creates still come from
      // contentDetailsViewModelProvider.
      return createFactory();
    }

    @Override
    public ContentDetailsDestination.Configuration configuration() {
      // Returns the stored field; configurationProvider.get() would yield the same instance since
      // InstanceFactory wraps it.
      return this.configuration;
    }

    @Override
    public Set<ActivityEventListener> plugins() {
      // A one-element immutable set holding the memoized colorizer, so listeners registered from
      // it and the object returned by navigator() are the same instance.
      return Collections.<ActivityEventListener>singleton(systemBarColorizerProvider.get());
    }

    @Override
    public BottomDialog bottomDialog() {
      // Delegates to the memoized provider, so this returns the dialog the ViewModel also
      // received.
      return provideBottomDialogProvider.get();
    }

    @Override
    public SystemBarColorizer navigator() {
      return systemBarColorizerProvider.get();
    }
  }

  /**
   * Builder for ContentDetailsComponent returned by AppComponentImpl.builder(); it gathers the
   * activity and configuration, then build() creates the child component over the shared parent.
   */
  private static final class AccountProvider implements ContentDetailsComponent.Builder {

    private final AppComponentImpl appComponent;

    /**
     * Null until the matching setter runs.
     */
    private FragmentActivity activity;

    private ContentDetailsDestination.Configuration configuration;

    private AccountProvider(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * build() fails unless both configuration and activity have been set. A fresh
     * ActivityModule is created for every component.
     */
    @Override
    public ContentDetailsComponent build() {
      // Configuration is checked before activity, so when neither was set the error names
      // Configuration.
      Preconditions.checkBuilderRequirement(this.configuration,
          ContentDetailsDestination.Configuration.class);
      Preconditions.checkBuilderRequirement(this.activity, FragmentActivity.class);
      // Calling build() again on the same builder yields another component with its own memoized
      // dialog and colorizer, reusing the last activity and configuration set.
      return new ContentDetailsComponentImpl(appComponent, new ActivityModule(),
          configuration, activity);
    }

    @Override
    public AccountProvider setActivity(FragmentActivity activity) {
      // Null is rejected here with a NullPointerException, so build() only meets unset values,
      // never explicitly null ones; setting twice keeps the last value.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AccountProvider setConfiguration(ContentDetailsDestination.Configuration configuration) {
      // Same null rule as setActivity; the two setters may be called in either order before
      // build().
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
