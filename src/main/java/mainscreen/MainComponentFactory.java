/*
 * Builds the main-screen dependency graph on two levels. builder() returns a creator that
 * null-checks its fifteen arguments and builds MainAppComponent. MainAppComponent turns those
 * arguments into providers: some wrap a raw argument, and nested Provider classes each fetch one
 * object from a parent dependency on every get(). MainAppComponent.builder() opens a per-activity
 * MainScreenBuilder. Once the activity, navigation bar and player container are all set, build()
 * yields a MainScreenComponent that wires the view model, navigator and activity callbacks from
 * the parent's providers and its own. Most activity-level objects are memoized with DoubleCheck,
 * so each exists once per MainScreenComponent.
 */
package mainscreen;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import api.Database2;
import analytics.AnalyticsReporter;
import app.analytics.AnalyticsSubcomponent;
import app.auth.delegates.ActivityFactory;
import app.auth.delegates.VkAuthHandlerDelegate;
import app.component.Services;
import app.deeplink.DeeplinkPipeline;
import app.di.fragment.AnalyticsActivityDelegate;
import app.di.fragment.FragmentProvider;
import app.di.fragment.FragmentViewModelProvider;
import app.di.fragment.MainActivityNetworkExceptionDelegate;
import app.di.fragment.SplashScreenDelegate;
import app.di.fragment.ViewModelFactoryProvider;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.feature4.ApiService;
import app.lifecycle.ActivityCallbacks;
import app.navigation.di.ActivityNavigatorFactory;
import app.navigation.di.FragmentLifecycleObserver;
import app.navigation.fragment.CommandNavigator;
import app.navigation.fragment.NavigationBarHost;
import app.navigation.fragment.PlayerContainerHost;
import app.navigation.fragment.Router;
import app.fenrania.mobile.feature.mainscreen.ui.MainViewModel;
import app.player.global.GlobalPlayer;
import app.prefs.KeyValueStore;
import app.tabs.state.MainViewModelFactory;
import app.tabs.state.UiStateMapper;
import app.tabs.state.UiStateMapperFactory;
import app.update.AppUpdateController;
import app.user.identity.UserIdProvider;
import app.viewmodel.DaggerViewModelFactory;
import account.domain.AccountSettingsRepository;
import account.domain.SyncRepository;
import account.domain.UserSettingsSource;
import app.core.domain.ProfileLoader;
import auth.ErrorStream;
import talmemex.RootDependencies;
import sync.Sync;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import featureapi.FeatureApi;
import fragment.FragmentComponent;
import fragment.NavigatorLifecycleBinder;
import fragment.PresenterFactory;
import fragment.ScreenFactory;
import javax.inject.Provider;
import network2.Downloader2;
import notifications2.PushNotificationsDelegate;
import player.premium.SettingsListener;
import sa.StatusBarController;
import statusbar.StatusBarFactory;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class MainComponentFactory {
  /**
   * Each call returns a new, stateless creator.
   */
  public static MainComponent.MainComponentCreator builder() {
    return new Builder();
  }

  private static final class Builder implements MainComponent.MainComponentCreator {
    @Override
    public MainComponent create(Context context, Router app, CommandNavigator.Listener navigation,
        CommandNavigator.Factory dispatcher,
        DeeplinkPipeline cache, AppComponent parent, Sync coreDependencies,
        Database2 userIdentityProvider, Downloader2 configProvider,
        AppDependencies settingsApi, RootDependencies progressApi,
        AnalyticsSubcomponent analytics, Services store, FeatureApi savedStateHandle,
        ApiService keyValueStore) {
      // Every argument passes through Preconditions.checkNotNull before the component is constructed.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(app);
      Preconditions.checkNotNull(navigation);
      Preconditions.checkNotNull(dispatcher);
      Preconditions.checkNotNull(cache);
      Preconditions.checkNotNull(parent);
      Preconditions.checkNotNull(coreDependencies);
      Preconditions.checkNotNull(userIdentityProvider);
      Preconditions.checkNotNull(configProvider);
      Preconditions.checkNotNull(settingsApi);
      Preconditions.checkNotNull(progressApi);
      Preconditions.checkNotNull(analytics);
      Preconditions.checkNotNull(store);
      Preconditions.checkNotNull(savedStateHandle);
      Preconditions.checkNotNull(keyValueStore);
      // The constructor's parameter order differs from create()'s: parent and the other dependency
      // objects come first, then context, router, navigation listener, navigator factory and
      // deeplink pipeline.
      return new MainAppComponent(parent, coreDependencies, userIdentityProvider, configProvider, settingsApi, progressApi, analytics, store, savedStateHandle, keyValueStore, context, app, navigation, dispatcher, cache);
    }
  }

  /**
   * Parent-level graph. It holds providers built once in initialize, and MainScreenComponent reads
   * them directly through its mainAppComponent reference.
   */
  private static final class MainAppComponent implements MainComponent {
    /**
     * This self reference is what builder() hands to each MainScreenBuilder, so activity-level
     * components can reach this component's providers.
     */
    private final MainAppComponent component = this;

    /**
     * These provider fields are set once in initialize. None is wrapped in DoubleCheck, so each
     * get() on a nested provider asks its source again.
     */
    private Provider<GlobalPlayer> globalPlayerProvider;

    private Provider<Router> routerProvider;

    private Provider<ProfileLoader> profileLoaderProvider;

    private Provider<AccountSettingsRepository> accountSettingsRepositoryProvider;

    private Provider<SettingsListener> settingsListenerProvider;

    private Provider<UserSettingsSource> userSettingsSourceProvider;

    private Provider<KeyValueStore> keyValueStoreProvider;

    private Provider<CommandNavigator.Factory> queueProvider;

    private Provider<CommandNavigator.Listener> handlerProvider;

    private Provider<ErrorStream> errorStreamProvider;

    private Provider<SyncRepository> syncRepositoryProvider;

    private Provider<AnalyticsReporter> analyticsReporterProvider;

    private Provider<UserIdProvider> userIdProvider;

    private final CommandNavigator.Listener navigatorHandler;

    /**
     * These four values stay as plain fields because MainScreenComponent reads them directly to
     * build per-call objects: the message displayer, the services store, the deeplink pipeline and
     * the analytics reporter.
     */
    private final AnalyticsSubcomponent analyticsSubcomponent;

    private final Services services;

    private final DeeplinkPipeline deepLinkLogger;

    private final FeatureApi savedStateHandle;

    private MainAppComponent(AppComponent parent, Sync coreDependencies,
        Database2 userIdentityProvider, Downloader2 configProvider, AppDependencies settingsApi,
        RootDependencies progressApi, AnalyticsSubcomponent analytics, Services store,
        FeatureApi savedStateHandle, ApiService keyValueStore, Context context, Router app,
        CommandNavigator.Listener navigation, CommandNavigator.Factory dispatcher,
        DeeplinkPipeline cache) {
      this.navigatorHandler = navigation;
      this.analyticsSubcomponent = analytics;
      this.services = store;
      this.deepLinkLogger = cache;
      this.savedStateHandle = savedStateHandle;
      // initialize assigns every provider field during construction, so all of them are non-null
      // before builder() can pass this component on.
      this.initialize(parent, coreDependencies, userIdentityProvider, configProvider, settingsApi, progressApi, analytics, store, savedStateHandle, keyValueStore, context, app, navigation, dispatcher, cache);
    }

    @Override
    public FragmentComponent.Builder builder() {
      // Each call returns a fresh builder. Every MainScreenComponent built from one gets its own
      // DoubleCheck caches while sharing this component's providers.
      return new MainScreenBuilder(component);
    }

    private void initialize(final AppComponent parent, final Sync coreDependencies,
        final Database2 userIdentityProvider, final Downloader2 configProvider,
        final AppDependencies settingsApi, final RootDependencies progressApi,
        final AnalyticsSubcomponent analytics, final Services store,
        final FeatureApi savedStateHandle, final ApiService keyValueStore,
        final Context context, final Router app, final CommandNavigator.Listener navigation,
        final CommandNavigator.Factory dispatcher,
        final DeeplinkPipeline cache) {
      // Each nested provider keeps only a reference to its source. The source is queried on each
      // get(), not here.
      this.globalPlayerProvider = new SettingsProvider(settingsApi);
      // The router, the navigator factory and the navigation listener are wrapped as fixed
      // instances, so get() returns the same object each time.
      this.routerProvider = InstanceFactory.create(app);
      this.profileLoaderProvider = new ReaderActivityProvider(coreDependencies);
      // ProfileProvider, LibraryProvider and NavigationProvider all read from the same
      // AppComponent parent, and each calls a different accessor on it.
      this.accountSettingsRepositoryProvider = new ProfileProvider(parent);
      this.settingsListenerProvider = new ProgressProvider(progressApi);
      this.userSettingsSourceProvider = new LibraryProvider(parent);
      this.keyValueStoreProvider = new SearchProvider(keyValueStore);
      this.queueProvider = InstanceFactory.create(dispatcher);
      this.handlerProvider = InstanceFactory.create(navigation);
      this.errorStreamProvider = new RecommendationsProvider(configProvider);
      this.syncRepositoryProvider = new NavigationProvider(parent);
      this.analyticsReporterProvider = new AnalyticsProvider(savedStateHandle);
      this.userIdProvider = new NotificationsProvider(userIdentityProvider);
    }

    /**
     * Every get() calls settingsApi.getAnalytics(). checkNotNullFromComponent turns a null result
     * into a NullPointerException instead of passing it on.
     */
    private static final class SettingsProvider implements Provider<GlobalPlayer> {
      private final AppDependencies settingsApi;

      SettingsProvider(AppDependencies settingsApi) {
        this.settingsApi = settingsApi;
      }

      @Override
      public GlobalPlayer get() {
        return Preconditions.checkNotNullFromComponent(settingsApi.getAnalytics());
      }
    }

    /**
     * Same pattern: each get() calls Sync.getProfileLoader() and rejects a null result.
     */
    private static final class ReaderActivityProvider implements Provider<ProfileLoader> {
      private final Sync coreDependencies;

      ReaderActivityProvider(Sync coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public ProfileLoader get() {
        return Preconditions.checkNotNullFromComponent(coreDependencies.getProfileLoader());
      }
    }

    /**
     * Each get() calls parent.getAnalytics() and rejects a null result.
     */
    private static final class ProfileProvider implements Provider<AccountSettingsRepository> {
      private final AppComponent parent;

      ProfileProvider(AppComponent parent) {
        this.parent = parent;
      }

      @Override
      public AccountSettingsRepository get() {
        return Preconditions.checkNotNullFromComponent(parent.getAnalytics());
      }
    }

    /**
     * Each get() calls RootDependencies.getDependencies() and rejects a null result.
     */
    private static final class ProgressProvider implements Provider<SettingsListener> {
      private final RootDependencies progressApi;

      ProgressProvider(RootDependencies progressApi) {
        this.progressApi = progressApi;
      }

      @Override
      public SettingsListener get() {
        return Preconditions.checkNotNullFromComponent(progressApi.getDependencies());
      }
    }

    /**
     * Each get() calls parent.getConfig() and rejects a null result.
     */
    private static final class LibraryProvider implements Provider<UserSettingsSource> {
      private final AppComponent parent;

      LibraryProvider(AppComponent parent) {
        this.parent = parent;
      }

      @Override
      public UserSettingsSource get() {
        return Preconditions.checkNotNullFromComponent(parent.getConfig());
      }
    }

    /**
     * Each get() calls ApiService.getKeyValueStore() and rejects a null result.
     */
    private static final class SearchProvider implements Provider<KeyValueStore> {
      private final ApiService keyValueStore;

      SearchProvider(ApiService keyValueStore) {
        this.keyValueStore = keyValueStore;
      }

      @Override
      public KeyValueStore get() {
        return Preconditions.checkNotNullFromComponent(keyValueStore.getKeyValueStore());
      }
    }

    /**
     * Each get() calls Downloader2.getErrorStream() and rejects a null result.
     */
    private static final class RecommendationsProvider implements Provider<ErrorStream> {
      private final Downloader2 configProvider;

      RecommendationsProvider(Downloader2 configProvider) {
        this.configProvider = configProvider;
      }

      @Override
      public ErrorStream get() {
        return Preconditions.checkNotNullFromComponent(configProvider.getErrorStream());
      }
    }

    /**
     * Each get() calls parent.getFilterApi() and rejects a null result.
     */
    private static final class NavigationProvider implements Provider<SyncRepository> {
      private final AppComponent parent;

      NavigationProvider(AppComponent parent) {
        this.parent = parent;
      }

      @Override
      public SyncRepository get() {
        return Preconditions.checkNotNullFromComponent(parent.getFilterApi());
      }
    }

    /**
     * Each get() calls FeatureApi.getAnalyticsReporter() and rejects a null result.
     * MainScreenComponent.getNavigator calls the same accessor directly.
     */
    private static final class AnalyticsProvider implements Provider<AnalyticsReporter> {
      private final FeatureApi savedStateHandle;

      AnalyticsProvider(FeatureApi savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
      }

      @Override
      public AnalyticsReporter get() {
        return Preconditions.checkNotNullFromComponent(savedStateHandle.getAnalyticsReporter());
      }
    }

    /**
     * Each get() calls Database2.getUserIdProvider() and rejects a null result.
     */
    private static final class NotificationsProvider implements Provider<UserIdProvider> {
      private final Database2 userIdentityProvider;

      NotificationsProvider(Database2 userIdentityProvider) {
        this.userIdentityProvider = userIdentityProvider;
      }

      @Override
      public UserIdProvider get() {
        return Preconditions.checkNotNullFromComponent(userIdentityProvider.getUserIdProvider());
      }
    }
  }

  /**
   * Collects the three activity-level inputs. Each setter rejects null at once and returns this
   * for chaining, and setting the same input twice keeps the last value.
   */
  private static final class MainScreenBuilder implements FragmentComponent.Builder {
    private final MainComponentFactory.MainAppComponent mainAppComponent;

    private FragmentActivity activity;

    private NavigationBarHost navigationBar;

    private PlayerContainerHost playerContainer;

    private MainScreenBuilder(MainComponentFactory.MainAppComponent mainAppComponent) {
      this.mainAppComponent = mainAppComponent;
    }

    @Override
    public MainScreenBuilder activity(FragmentActivity activity) {
      // checkNotNull returns its argument, so a null activity fails here rather than inside
      // build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MainScreenBuilder options(NavigationBarHost navigationBar) {
      this.navigationBar = Preconditions.checkNotNull(navigationBar);
      return this;
    }

    @Override
    public MainScreenBuilder module(PlayerContainerHost playerContainer) {
      this.playerContainer = Preconditions.checkNotNull(playerContainer);
      return this;
    }

    @Override
    public FragmentComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class when a
      // setter was never called. All three inputs must therefore be set before build(), in any
      // order.
      Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
      Preconditions.checkBuilderRequirement(navigationBar, NavigationBarHost.class);
      Preconditions.checkBuilderRequirement(playerContainer, PlayerContainerHost.class);
      // The builder is never reset, so calling build() again yields another MainScreenComponent
      // with the same inputs and fresh caches.
      return new MainScreenComponent(mainAppComponent, activity, navigationBar, playerContainer);
    }
  }

  /**
   * Activity-level graph. It builds its provider chain once in initialize and serves the
   * view-model factory, the callback set and its other accessors from that chain plus the parent's
   * providers.
   */
  private static final class MainScreenComponent implements FragmentComponent {
    private final FragmentActivity activity;

    private final MainComponentFactory.MainAppComponent mainAppComponent;

    private final MainScreenComponent component = this;

    private Provider<UiStateMapper> uiStateMapperProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<ViewModel> viewModelProvider;

    private Provider<FragmentActivity> activityProvider;

    private Provider<FragmentLifecycleObserver> fragmentLifecycleObserverProvider;

    private Provider<ActivityCallbacks> navigationCallbacksProvider;

    private Provider<NavigationBarHost> navigationBarProvider;

    private Provider<PlayerContainerHost> playerContainerProvider;

    private Provider<CommandNavigator> commandNavigatorProvider;

    private Provider<NavigatorLifecycleBinder> navigatorLifecycleBinderProvider;

    private Provider<ActivityCallbacks> navigatorCallbacksProvider;

    private Provider<SplashScreenDelegate> splashScreenDelegateProvider;

    private Provider<ActivityCallbacks> splashScreenCallbacksProvider;

    private Provider<MainActivityNetworkExceptionDelegate> networkExceptionDelegateProvider;

    private Provider<ActivityCallbacks> networkExceptionCallbacksProvider;

    private Provider<StatusBarController> statusBarControllerProvider;

    private Provider<ActivityCallbacks> statusBarCallbacksProvider;

    private Provider<AnalyticsActivityDelegate> analyticsActivityDelegateProvider;

    private Provider<ActivityCallbacks> analyticsCallbacksProvider;

    private Provider<VkAuthHandlerDelegate> vkAuthHandlerDelegateProvider;

    private MainScreenComponent(MainComponentFactory.MainAppComponent mainAppComponent,
        FragmentActivity activity, NavigationBarHost navigationBar,
        PlayerContainerHost playerContainer) {
      this.mainAppComponent = mainAppComponent;
      // The activity is stored as a plain field as well as in activityProvider, because
      // fragmentDetailsHolder and userSessionStore pass it straight to constructors.
      this.activity = activity;
      this.initialize(activity, navigationBar, playerContainer);
    }

    private DaggerViewModelFactory viewModelFactory() {
      // A new DaggerViewModelFactory is built on each call. Its map's only entry is the memoized
      // viewModelProvider, so any lookup through that entry reaches the same cached MainViewModel.
      return new DaggerViewModelFactory(viewModelMap());
    }

    /**
     * Builds a new AppUpdateController on each call, from the activity and the analytics
     * subcomponent's message displayer.
     */
    private AppUpdateController fragmentDetailsHolder() {
      return new AppUpdateController(activity, Preconditions.checkNotNullFromComponent(mainAppComponent.analyticsSubcomponent.getMessageDisplayer()));
    }

    private void initialize(final FragmentActivity activity,
        final NavigationBarHost navigationBar, final PlayerContainerHost playerContainer) {
      // UiStateMapper is memoized first because both MainViewModelFactory and getAnalytics() draw
      // on it, and they must see one shared instance.
      this.uiStateMapperProvider = DoubleCheck.provider(UiStateMapperFactory.create());
      // The parent's providers go in unwrapped, so a MainViewModel build fetches GlobalPlayer,
      // ProfileLoader and the rest fresh from their sources. The DoubleCheck on the next line
      // limits that to one build per component.
      this.mainViewModelProvider = MainViewModelFactory.create(uiStateMapperProvider, mainAppComponent.globalPlayerProvider, mainAppComponent.routerProvider, mainAppComponent.profileLoaderProvider, mainAppComponent.accountSettingsRepositoryProvider, mainAppComponent.settingsListenerProvider, mainAppComponent.userSettingsSourceProvider, mainAppComponent.keyValueStoreProvider);
      // Memoized and widened to Provider<ViewModel> through a raw cast so it fits the view-model
      // map's value type.
      this.viewModelProvider = DoubleCheck.provider((Provider) mainViewModelProvider);
      this.activityProvider = InstanceFactory.create(activity);
      // Each delegate below follows one pattern: a factory built from activityProvider and parent
      // providers, then a DoubleCheck wrapper typed as ActivityCallbacks. getPlugins() therefore
      // gets the same callback object from these providers on every call.
      this.fragmentLifecycleObserverProvider = ActivityNavigatorFactory.create(activityProvider);
      this.navigationCallbacksProvider = DoubleCheck.provider((Provider) fragmentLifecycleObserverProvider);
      this.navigationBarProvider = InstanceFactory.create(navigationBar);
      this.playerContainerProvider = InstanceFactory.create(playerContainer);
      // The navigator is memoized directly. It takes the activity, the navigation bar, the player
      // container passed through a raw cast, and the parent's navigator factory.
      this.commandNavigatorProvider = DoubleCheck.provider((Provider) ScreenFactory.create(activityProvider, navigationBarProvider, (Provider) playerContainerProvider, mainAppComponent.queueProvider));
      // Built on the memoized navigator, so the lifecycle binder and every other user of
      // commandNavigatorProvider share one navigator.
      this.navigatorLifecycleBinderProvider = PresenterFactory.create(commandNavigatorProvider, mainAppComponent.handlerProvider);
      this.navigatorCallbacksProvider = DoubleCheck.provider((Provider) navigatorLifecycleBinderProvider);
      this.splashScreenDelegateProvider = FragmentProvider.create(activityProvider);
      this.splashScreenCallbacksProvider = DoubleCheck.provider((Provider) splashScreenDelegateProvider);
      // The network exception delegate draws the error stream and the sync repository from parent
      // providers, which query their sources each time it is built.
      this.networkExceptionDelegateProvider = FragmentViewModelProvider.create(activityProvider, mainAppComponent.errorStreamProvider, mainAppComponent.syncRepositoryProvider);
      this.networkExceptionCallbacksProvider = DoubleCheck.provider((Provider) networkExceptionDelegateProvider);
      this.statusBarControllerProvider = StatusBarFactory.create(activityProvider);
      this.statusBarCallbacksProvider = DoubleCheck.provider((Provider) statusBarControllerProvider);
      // The analytics delegate uses the parent's account settings, analytics reporter and user id
      // providers. The wrapper on the next line means it is built only once.
      this.analyticsActivityDelegateProvider = ViewModelFactoryProvider.create(activityProvider, mainAppComponent.accountSettingsRepositoryProvider, mainAppComponent.analyticsReporterProvider, mainAppComponent.userIdProvider);
      this.analyticsCallbacksProvider = DoubleCheck.provider((Provider) analyticsActivityDelegateProvider);
      // The DoubleCheck wrapper is applied at once, with no field holding the unwrapped factory.
      this.vkAuthHandlerDelegateProvider = DoubleCheck.provider((Provider) ActivityFactory.create(activityProvider));
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
      // singletonMap holds exactly one entry and cannot be changed, so MainViewModel is the only
      // class with a provider in this map.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(MainViewModel.class, ((Provider) viewModelProvider));
    }

    /**
     * Builds a new PushNotificationsDelegate on each call. A null store from services.getStore()
     * throws instead of reaching the constructor.
     */
    private PushNotificationsDelegate userSessionStore() {
      return new PushNotificationsDelegate(activity, Preconditions.checkNotNullFromComponent(mainAppComponent.services.getStore()));
    }

    @Override
    public ViewModelProvider.Factory getFactory() {
      return viewModelFactory();
    }

    @Override
    public AnalyticsReporter getNavigator() {
      // Not cached: each call asks the feature API again for its reporter.
      return Preconditions.checkNotNullFromComponent(mainAppComponent.savedStateHandle.getAnalyticsReporter());
    }

    @Override
    public Set<ActivityCallbacks> getPlugins() {
      // Gathers nine callbacks. Seven come from DoubleCheck providers and are the same objects on
      // every call, while fragmentDetailsHolder() and userSessionStore() create new objects each
      // time. Two calls therefore return sets that differ in those two entries. SetBuilder rejects
      // null entries.
      return SetBuilder.<ActivityCallbacks>newSetBuilder(9).add(((ActivityCallbacks) navigationCallbacksProvider.get())).add(((ActivityCallbacks) navigatorCallbacksProvider.get())).add(((ActivityCallbacks) splashScreenCallbacksProvider.get())).add(((ActivityCallbacks) networkExceptionCallbacksProvider.get())).add(((ActivityCallbacks) statusBarCallbacksProvider.get())).add(((ActivityCallbacks) analyticsCallbacksProvider.get())).add(vkAuthHandlerDelegateProvider.get()).add(fragmentDetailsHolder()).add(userSessionStore()).build();
    }

    @Override
    public UiStateMapper getAnalytics() {
      // Returns the memoized UiStateMapper, the same instance that MainViewModelFactory received.
      return uiStateMapperProvider.get();
    }

    @Override
    public DeeplinkPipeline getLogger() {
      // Returns the DeeplinkPipeline given to create(), unchanged and with no provider around it.
      return mainAppComponent.deepLinkLogger;
    }
  }
}
