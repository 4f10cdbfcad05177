/*
 * Builds the reader feature's dependency graph by hand from Dagger's internal provider classes.
 * builder() returns a factory whose create() null-checks the outside components and wraps them in
 * ReaderComponentImpl, which turns each needed getter into a Provider. readerBuilder() on that
 * component returns a builder that, once given a configuration and an activity, yields a
 * per-screen NavigatorProvider. That screen component combines the parent's providers with its own
 * memoized BottomDialog and ReaderStateMapper to build ReaderViewModel, exposed through a
 * ViewModelProvider.Factory. Every screen built from one parent shares the parent's providers,
 * while its scoped objects stay its own.
 */
package tellaza;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import account.domain.AccountSettingsRepository;
import account.domain.ContentAccess;
import account.domain.SubscriptionRepository;
import app.reader.actions.MarkAsReadAction;
import actions.MarkAsReadActionFactory;
import app.analytics.AnalyticsSubcomponent;
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction;
import app.fenrania.mobile.feature.reader.api.ReaderDestination;
import app.fenrania.mobile.feature.reader.ui.ReaderScreenFactory;
import app.fenrania.mobile.feature.reader.ui.ReaderViewModel;
import app.fenrania.mobile.feature.reader.ui.ReaderStateMapper;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;
import data.config.Api;
import data.config.DataSourceSet;
import content.interactor.AnalyticsSyncApi;
import content.interactor.StoryRepository;
import content.interactor.UserContentRepository;
import analytics.ContentApi;
import api.Database2;
import app.di.graph.AppComponent;
import activitymodule.ActivityModule;
import activitymodule.ActivityModuleFactory;
import featureapi.FeatureApi;
import javax.inject.Provider;
import reader.ReaderInteractor;
import interactor.ReaderInteractorFactory;
import display.MessageDisplayer;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.ExternalDestinationCommandsModule;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import rating.MarkContentAction;
import rating.RateContentAction;
import readermodule.ReaderDefaultsFactory;
import readermodule.ReaderUiMapperFactory;
import readerscreen.ReaderScreenComponent;
import contextapi.Analytics;
import app.viewmodel.DaggerViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class ReaderModule {
  /**
   * A new FeatureFactory is returned on each call; it holds no state, so any two are
   * interchangeable.
   */
  public static TellaZa.Factory builder() {
    return new FeatureFactory();
  }

  /**
   * Sole implementation of TellaZa.Factory here; it validates arguments and delegates all wiring
   * to ReaderComponentImpl.
   */
  private static final class FeatureFactory implements TellaZa.Factory {
    @Override
    public TellaZa create(Context context, Router router, AppComponent appComponent,
        Analytics storiesFeatureApi, RateDialogComponent rateDialogComponent, Database2 data,
        Api subscription, AnalyticsSubcomponent analyticsComponent, FeatureApi analytics) {
      // All nine arguments are checked before anything is built, so a null fails at once with
      // NullPointerException and no half-wired component is left behind.
      dagger.internal.Preconditions.checkNotNull(context);
      dagger.internal.Preconditions.checkNotNull(router);
      dagger.internal.Preconditions.checkNotNull(appComponent);
      dagger.internal.Preconditions.checkNotNull(storiesFeatureApi);
      dagger.internal.Preconditions.checkNotNull(rateDialogComponent);
      dagger.internal.Preconditions.checkNotNull(data);
      dagger.internal.Preconditions.checkNotNull(subscription);
      dagger.internal.Preconditions.checkNotNull(analyticsComponent);
      dagger.internal.Preconditions.checkNotNull(analytics);
      // The constructor takes context and router last, unlike create(), so the argument order here
      // must be kept in step with that signature.
      return new ReaderComponentImpl(appComponent, storiesFeatureApi, rateDialogComponent, data, subscription, analyticsComponent, analytics, context, router);
    }
  }

  /**
   * Parent-level component holding fourteen providers. Context and router are wrapped as fixed
   * instances; each of the other twelve calls one getter on one of the constructor arguments
   * whenever get() runs, so this class caches nothing itself.
   */
  private static final class ReaderComponentImpl implements TellaZa {
    /**
     * Self-reference handed to each builder from readerBuilder(), so every screen component reads
     * this component's providers through the static accessors.
     */
    private final ReaderComponentImpl readerComponentImpl = this;

    /**
     * Wraps the context given to the factory; screen components use it to build their
     * ExternalDestinationCommandsFactory provider.
     */
    private Provider<Context> contextProvider;

    private Provider<StoryRepository> settingsProvider;

    private Provider<UserContentRepository> userProvider;

    private Provider<SubscriptionRepository> audioRepositoryProvider;

    private Provider<DataSourceSet> subscriptionProvider;

    private Provider<AnalyticsSyncApi> downloadProvider;

    private Provider<AccountSettingsRepository> playerProvider;

    private Provider<ContentAccess> playbackProvider;

    private Provider<MessageDisplayer> analyticsProvider;

    private Provider<Router> repositoryProvider;

    private Provider<ShowRateDialogAction> rateDialogProvider;

    private Provider<MarkContentAction> prefsProvider;

    private Provider<RateContentAction> ratingStateProvider;

    private Provider<ContentApi> navigatorProvider;

    private ReaderComponentImpl(AppComponent appComponent,
        Analytics storiesFeatureApi, RateDialogComponent rateDialogComponent,
        Database2 data, Api subscription, AnalyticsSubcomponent analyticsComponent,
        FeatureApi analytics, Context contextParam, Router router) {

      // Every provider field gets its value here during construction, so the static accessors
      // never return null once an instance exists.
      initialize(appComponent, storiesFeatureApi, rateDialogComponent, data, subscription, analyticsComponent, analytics, contextParam, router);
    }

    // Accessors through which the reader screen component reaches this component's providers.
    static Provider getPlayerProvider(ReaderComponentImpl readerComponentImpl) {
      // The accessors return a raw Provider, so callers get no compile-time type check;
      // NavigatorProvider.initialize suppresses the resulting unchecked warnings.
      return readerComponentImpl.playerProvider;
    }

    static Provider getAudioRepositoryProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.audioRepositoryProvider;
    }

    static Provider getPlaybackProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.playbackProvider;
    }

    static Provider getNavigatorProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.navigatorProvider;
    }

    static Provider getDownloadProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.downloadProvider;
    }

    static Provider getContextProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.contextProvider;
    }

    static Provider getSubscriptionProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.subscriptionProvider;
    }

    static Provider getPrefsProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.prefsProvider;
    }

    static Provider getRatingStateProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.ratingStateProvider;
    }

    static Provider getRateDialogProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.rateDialogProvider;
    }

    static Provider getRepositoryProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.repositoryProvider;
    }

    static Provider getSettingsProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.settingsProvider;
    }

    static Provider getAnalyticsProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.analyticsProvider;
    }

    static Provider getUserProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.userProvider;
    }

    /**
     * The order of these assignments does not matter because each provider wraps only a method
     * argument and none reads another field.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppComponent appComponent, final Analytics storiesFeatureApi,
        final RateDialogComponent rateDialogComponent, final Database2 data,
        final Api subscription, final AnalyticsSubcomponent analyticsComponent,
        final FeatureApi analytics, final Context contextParam, final Router router) {
      // InstanceFactory hands back this same Context object on every get().
      this.contextProvider = dagger.internal.InstanceFactory.create(contextParam);
      this.settingsProvider = new StoryRepositoryProvider(storiesFeatureApi);
      this.userProvider = new UserContentRepositoryProvider(storiesFeatureApi);
      // audioRepositoryProvider supplies appComponent.getSessionStore() as the
      // SubscriptionRepository; playerProvider and playbackProvider below also read appComponent,
      // through getAnalytics() and getDispatcher().
      this.audioRepositoryProvider = new AudioRepositoryProvider(appComponent);
      // The DataSourceSet comes from the Api argument's getDataSourceSet().
      this.subscriptionProvider = new DataSourceSetProvider(subscription);
      this.downloadProvider = new AnalyticsSyncApiProvider(storiesFeatureApi);
      this.playerProvider = new AccountSettingsRepositoryProvider(appComponent);
      this.playbackProvider = new ContentAccessProvider(appComponent);
      // The MessageDisplayer comes from the AnalyticsSubcomponent on each request.
      this.analyticsProvider = new MessageDisplayerProvider(analyticsComponent);
      this.repositoryProvider = dagger.internal.InstanceFactory.create(router);
      // These three read rateDialogComponent: the show-dialog action, then getRatingTracker() as
      // MarkContentAction and getRatingNavigator() as RateContentAction.
      this.rateDialogProvider = new ShowRateDialogActionProvider(rateDialogComponent);
      this.prefsProvider = new MarkContentActionProvider(rateDialogComponent);
      this.ratingStateProvider = new RateContentActionProvider(rateDialogComponent);
      // ContentApi is taken from the FeatureApi argument through contentApi().
      this.navigatorProvider = new ContentApiProvider(analytics);
    }

    @Override
    public ReaderScreenComponent.Builder readerBuilder() {
      return new PlaybackProvider(readerComponentImpl);
    }

    /**
     * get() asks the Analytics argument for the repository on every call;
     * checkNotNullFromComponent throws NullPointerException if the parent returns null, and the
     * other delegating providers below follow the same pattern.
     */
    private static final class StoryRepositoryProvider implements Provider<StoryRepository> {
      private final Analytics storiesFeatureApi;

      StoryRepositoryProvider(Analytics storiesFeatureApi) {
        this.storiesFeatureApi = storiesFeatureApi;
      }

      @Override
      public StoryRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(storiesFeatureApi.getStoryRepository());
      }
    }

    private static final class UserContentRepositoryProvider implements Provider<UserContentRepository> {
      private final Analytics storiesFeatureApi;

      UserContentRepositoryProvider(Analytics storiesFeatureApi) {
        this.storiesFeatureApi = storiesFeatureApi;
      }

      @Override
      public UserContentRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(storiesFeatureApi.getUserContentRepository());
      }
    }

    private static final class AudioRepositoryProvider implements Provider<SubscriptionRepository> {
      private final AppComponent appComponent;

      AudioRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SubscriptionRepository get() {
        // The session store is what the reader receives wherever a SubscriptionRepository is
        // injected.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getSessionStore());
      }
    }

    private static final class DataSourceSetProvider implements Provider<DataSourceSet> {
      private final Api subscription;

      DataSourceSetProvider(Api subscription) {
        this.subscription = subscription;
      }

      @Override
      public DataSourceSet get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(subscription.getDataSourceSet());
      }
    }

    private static final class AnalyticsSyncApiProvider implements Provider<AnalyticsSyncApi> {
      private final Analytics storiesFeatureApi;

      AnalyticsSyncApiProvider(Analytics storiesFeatureApi) {
        this.storiesFeatureApi = storiesFeatureApi;
      }

      @Override
      public AnalyticsSyncApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(storiesFeatureApi.getAnalyticsSyncApi());
      }
    }

    private static final class AccountSettingsRepositoryProvider implements Provider<AccountSettingsRepository> {
      private final AppComponent appComponent;

      AccountSettingsRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountSettingsRepository get() {
        // The object returned by appComponent.getAnalytics() serves as the
        // AccountSettingsRepository.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalytics());
      }
    }

    private static final class ContentAccessProvider implements Provider<ContentAccess> {
      private final AppComponent appComponent;

      ContentAccessProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ContentAccess get() {
        // getDispatcher() supplies the ContentAccess that MarkAsReadAction receives.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatcher());
      }
    }

    private static final class MessageDisplayerProvider implements Provider<MessageDisplayer> {
      private final AnalyticsSubcomponent analyticsComponent;

      MessageDisplayerProvider(AnalyticsSubcomponent analyticsComponent) {
        this.analyticsComponent = analyticsComponent;
      }

      @Override
      public MessageDisplayer get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(analyticsComponent.messageDisplayer());
      }
    }

    private static final class ShowRateDialogActionProvider implements Provider<ShowRateDialogAction> {
      private final RateDialogComponent rateDialogComponent;

      ShowRateDialogActionProvider(RateDialogComponent rateDialogComponent) {
        this.rateDialogComponent = rateDialogComponent;
      }

      @Override
      public ShowRateDialogAction get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(rateDialogComponent.getShowRateDialogAction());
      }
    }

    private static final class MarkContentActionProvider implements Provider<MarkContentAction> {
      private final RateDialogComponent rateDialogComponent;

      MarkContentActionProvider(RateDialogComponent rateDialogComponent) {
        this.rateDialogComponent = rateDialogComponent;
      }

      @Override
      public MarkContentAction get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(rateDialogComponent.getRatingTracker());
      }
    }

    private static final class RateContentActionProvider implements Provider<RateContentAction> {
      private final RateDialogComponent rateDialogComponent;

      RateContentActionProvider(RateDialogComponent rateDialogComponent) {
        this.rateDialogComponent = rateDialogComponent;
      }

      @Override
      public RateContentAction get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(rateDialogComponent.getRatingNavigator());
      }
    }

    private static final class ContentApiProvider implements Provider<ContentApi> {
      private final FeatureApi analytics;

      ContentApiProvider(FeatureApi analytics) {
        this.analytics = analytics;
      }

      @Override
      public ContentApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(analytics.contentApi());
      }
    }
  }

  /**
   * Fluent builder for the per-screen component. Both setConfiguration and setActivity must be
   * called before build(); calling a setter again overwrites the earlier value.
   */
  private static final class PlaybackProvider implements ReaderScreenComponent.Builder {
    private final ReaderComponentImpl readerComponentImpl;

    private FragmentActivity activity;

    private ReaderDestination.Configuration configuration;

    private PlaybackProvider(ReaderComponentImpl readerComponentImpl) {
      this.readerComponentImpl = readerComponentImpl;
    }

    @Override
    public PlaybackProvider setConfiguration(ReaderDestination.Configuration param) {
      // A null is rejected here with NullPointerException, so the failure points at the setter
      // rather than at build().
      this.configuration = dagger.internal.Preconditions.checkNotNull(param);
      return this;
    }

    @Override
    public PlaybackProvider setActivity(FragmentActivity param) {
      this.activity = dagger.internal.Preconditions.checkNotNull(param);
      return this;
    }

    @Override
    public ReaderScreenComponent build() {
      // Throws IllegalStateException naming the missing type when a setter was skipped;
      // configuration is checked first, so with both missing the error names the configuration.
      dagger.internal.Preconditions.checkBuilderRequirement(configuration, ReaderDestination.Configuration.class);
      dagger.internal.Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
      // A fresh ActivityModule per screen, so dialog state is not shared across screens.
      return new NavigatorProvider(readerComponentImpl, new ActivityModule(), configuration, activity);
    }
  }

  /**
   * Per-screen component. It holds its own memoized BottomDialog and ReaderStateMapper, wraps the
   * configuration, and combines these with the parent's providers into the ReaderViewModel
   * provider that viewModelFactory() exposes.
   */
  private static final class NavigatorProvider implements ReaderScreenComponent {
    private final ReaderComponentImpl readerComponentImpl;

    private final NavigatorProvider navigatorProvider = this;

    private Provider<BottomDialog> bottomDialogProvider;

    private Provider<ReaderStateMapper> readerUiProvider;

    private Provider<ReaderDestination.Configuration> configurationProvider;

    private Provider<ExternalDestinationCommandsFactory> readerRepositoryProvider;

    private Provider<ReaderInteractor> sessionProvider;

    private Provider<MarkAsReadAction> audioProvider;

    private Provider<ReaderViewModel> viewModelProvider;

    @SuppressWarnings("unchecked")
    private NavigatorProvider(ReaderComponentImpl readerComponentImpl, ActivityModule readerModule,
        ReaderDestination.Configuration configuration,
        FragmentActivity activity) {
      this.readerComponentImpl = readerComponentImpl;

      initialize(readerModule, configuration, activity);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ActivityModule readerModule, final ReaderDestination.Configuration configuration,
        final FragmentActivity activity) {
      // DoubleCheck keeps the first BottomDialog created, so bottomDialog() and the view model
      // share one instance per screen component; because build() passes a new ActivityModule,
      // another screen gets its own.
      this.bottomDialogProvider = dagger.internal.DoubleCheck.provider(ActivityModuleFactory.create(readerModule));
      // Memoized the same way, giving one ReaderStateMapper per screen component.
      this.readerUiProvider = dagger.internal.DoubleCheck.provider(ReaderUiMapperFactory.create());
      // The configuration given to the builder is served unchanged to the view model.
      this.configurationProvider = dagger.internal.InstanceFactory.create(configuration);
      // Built from the parent's context provider; not memoized here.
      this.readerRepositoryProvider = ExternalDestinationCommandsModule.create(ReaderComponentImpl.getContextProvider(readerComponentImpl));
      // Combines six parent providers in the order StoryRepository, UserContentRepository,
      // SubscriptionRepository, DataSourceSet, AnalyticsSyncApi, AccountSettingsRepository. The
      // factory's parameter order must match, and the result is not wrapped in DoubleCheck.
      this.sessionProvider = ReaderInteractorFactory.create(ReaderComponentImpl.getSettingsProvider(readerComponentImpl), ReaderComponentImpl.getUserProvider(readerComponentImpl), ReaderComponentImpl.getAudioRepositoryProvider(readerComponentImpl), ReaderComponentImpl.getSubscriptionProvider(readerComponentImpl), ReaderComponentImpl.getDownloadProvider(readerComponentImpl), ReaderComponentImpl.getPlayerProvider(readerComponentImpl));
      // Must follow the sessionProvider assignment because it captures the field's current value;
      // moved above, it would receive null.
      this.audioProvider = MarkAsReadActionFactory.create(sessionProvider, ReaderComponentImpl.getPlaybackProvider(readerComponentImpl));
      // Must come last for the same reason, since it captures readerUiProvider,
      // bottomDialogProvider, configurationProvider, readerRepositoryProvider, audioProvider and
      // sessionProvider. It takes thirteen providers in a fixed order; readerUiProvider is passed
      // as a raw Provider, and the result is not memoized.
      this.viewModelProvider = ReaderScreenFactory.create((Provider) readerUiProvider, bottomDialogProvider, ReaderDefaultsFactory.create(), configurationProvider, readerRepositoryProvider, audioProvider, ReaderComponentImpl.getAnalyticsProvider(readerComponentImpl), sessionProvider, ReaderComponentImpl.getRepositoryProvider(readerComponentImpl), ReaderComponentImpl.getRateDialogProvider(readerComponentImpl), ReaderComponentImpl.getPrefsProvider(readerComponentImpl), ReaderComponentImpl.getRatingStateProvider(readerComponentImpl), ReaderComponentImpl.getNavigatorProvider(readerComponentImpl));
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> createViewModelMap() {
      // The map has exactly one entry, ReaderViewModel.class, and Collections.singletonMap makes
      // it immutable.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ReaderViewModel.class, (Provider) viewModelProvider);
    }

    private ViewModelProvider.Factory createViewModelFactory() {
      // A new map and a new DaggerViewModelFactory are built on every call, all backed by the same
      // viewModelProvider.
      return new DaggerViewModelFactory(createViewModelMap());
    }

    @Override
    public BottomDialog bottomDialog() {
      // Returns the DoubleCheck-cached instance, the same one the view model receives.
      return bottomDialogProvider.get();
    }

    @Override
    public ReaderStateMapper readerUiMapper() {
      return readerUiProvider.get();
    }

    @Override
    public ViewModelProvider.Factory viewModelFactory() {
      // Each call returns a separate factory object, so callers should not compare factories by
      // identity.
      return createViewModelFactory();
    }
  }
}
