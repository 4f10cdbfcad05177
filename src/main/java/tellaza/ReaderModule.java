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
import app.fenrania.mobile.feature.reader.ui.model.ReaderUiMapper;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;
import data.config.Api;
import data.config.DataSourceSet;
import content.interactor.AnalyticsSyncApi;
import content.interactor.StoryRepository;
import content.interactor.UserContentRepository;
import analytics.ContentApi;
import api.Database2;
import app.di.graph.AppComponent;
import dialog.DialogModule;
import dialog.DialogModuleBottomDialogFactory;
import featureapi.FeatureApi;
import hj.a_2;
import reader.ReaderInteractor;
import interactor.ReaderInteractorFactory;
import message.MessageDisplayer;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import navigation.ExternalDestinationCommandsFactoryFactory;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import ratingactions.MarkContentAction;
import ratingactions.RateContentAction;
import readermodule.ReaderDefaultsFactory;
import readermodule.ReaderUiMapperFactory;
import readerscreen.ReaderScreenComponent;
import contextapi.Analytics;
import app.viewmodel.DaggerViewModelFactory;

import java.util.Collections;
import java.util.Map;

/**
 * Entry point for building the reader feature component graph.
 */
public final class ReaderModule {
  public static TellaZa.Factory builder() {
    return new FeatureFactory();
  }

  private static final class FeatureFactory implements TellaZa.Factory {
    @Override
    public TellaZa create(Context context, Router router, AppComponent appComponent,
        Analytics storiesFeatureApi, RateDialogComponent rateDialogComponent, Database2 data,
        Api subscription, AnalyticsSubcomponent analyticsComponent, FeatureApi analytics) {
      // Each dependency is checked non-null up front, so a missing one fails here rather than at
      // first use.
      li.g.b(context);
      li.g.b(router);
      li.g.b(appComponent);
      li.g.b(storiesFeatureApi);
      li.g.b(rateDialogComponent);
      li.g.b(data);
      li.g.b(subscription);
      li.g.b(analyticsComponent);
      li.g.b(analytics);
      // Argument order differs from create's: context and router move to the end to match the
      // implementation's constructor.
      return new ReaderComponentImpl(appComponent, storiesFeatureApi, rateDialogComponent, data, subscription, analyticsComponent, analytics, context, router);
    }
  }

  /**
   * Holds one provider per dependency the reader screen needs; screen components read them through
   * the static accessors below.
   */
  private static final class ReaderComponentImpl implements TellaZa {
    /**
     * Self-reference handed to screen builders so they share this component's providers.
     */
    private final ReaderComponentImpl readerComponentImpl = this;

    private a_2<Context> contextProvider;

    private a_2<StoryRepository> settingsProvider;

    private a_2<UserContentRepository> userProvider;

    private a_2<SubscriptionRepository> audioRepositoryProvider;

    private a_2<DataSourceSet> subscriptionProvider;

    private a_2<AnalyticsSyncApi> downloadProvider;

    private a_2<AccountSettingsRepository> playerProvider;

    private a_2<ContentAccess> playbackProvider;

    private a_2<MessageDisplayer> analyticsProvider;

    private a_2<Router> repositoryProvider;

    private a_2<ShowRateDialogAction> rateDialogProvider;

    private a_2<MarkContentAction> prefsProvider;

    private a_2<RateContentAction> ratingStateProvider;

    private a_2<ContentApi> navigatorProvider;

    /**
     * All provider fields are set once in initialize and never reassigned.
     */
    private ReaderComponentImpl(AppComponent appComponent,
        Analytics storiesFeatureApi, RateDialogComponent rateDialogComponent,
        Database2 data, Api subscription, AnalyticsSubcomponent analyticsComponent,
        FeatureApi analytics, Context contextParam, Router router) {

      initialize(appComponent, storiesFeatureApi, rateDialogComponent, data, subscription, analyticsComponent, analytics, contextParam, router);
    }

    // Accessors through which the reader screen component reaches this component's providers.
    static a_2 getPlayerProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.playerProvider;
    }

    static a_2 getAudioRepositoryProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.audioRepositoryProvider;
    }

    static a_2 getPlaybackProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.playbackProvider;
    }

    static a_2 getNavigatorProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.navigatorProvider;
    }

    static a_2 getDownloadProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.downloadProvider;
    }

    static a_2 getContextProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.contextProvider;
    }

    static a_2 getSubscriptionProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.subscriptionProvider;
    }

    static a_2 getPrefsProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.prefsProvider;
    }

    static a_2 getRatingStateProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.ratingStateProvider;
    }

    static a_2 getRateDialogProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.rateDialogProvider;
    }

    static a_2 getRepositoryProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.repositoryProvider;
    }

    static a_2 getSettingsProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.settingsProvider;
    }

    static a_2 getAnalyticsProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.analyticsProvider;
    }

    static a_2 getUserProvider(ReaderComponentImpl readerComponentImpl) {
      return readerComponentImpl.userProvider;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppComponent appComponent, final Analytics storiesFeatureApi,
        final RateDialogComponent rateDialogComponent, final Database2 data,
        final Api subscription, final AnalyticsSubcomponent analyticsComponent,
        final FeatureApi analytics, final Context contextParam, final Router router) {
      // Context and router are wrapped as fixed-instance providers, so every get() returns the
      // same object passed to create.
      this.contextProvider = li.e.a(contextParam);
      // The remaining providers ask their parent component on every get(), with no caching at this
      // level.
      this.settingsProvider = new StoryRepositoryProvider(storiesFeatureApi);
      this.userProvider = new UserContentRepositoryProvider(storiesFeatureApi);
      this.audioRepositoryProvider = new AudioRepositoryProvider(appComponent);
      this.subscriptionProvider = new DataSourceSetProvider(subscription);
      this.downloadProvider = new AnalyticsSyncApiProvider(storiesFeatureApi);
      this.playerProvider = new AccountSettingsRepositoryProvider(appComponent);
      this.playbackProvider = new ContentAccessProvider(appComponent);
      this.analyticsProvider = new MessageDisplayerProvider(analyticsComponent);
      this.repositoryProvider = li.e.a(router);
      this.rateDialogProvider = new ShowRateDialogActionProvider(rateDialogComponent);
      this.prefsProvider = new MarkContentActionProvider(rateDialogComponent);
      this.ratingStateProvider = new RateContentActionProvider(rateDialogComponent);
      this.navigatorProvider = new ContentApiProvider(analytics);
    }

    @Override
    public ReaderScreenComponent.Builder readerBuilder() {
      return new PlaybackProvider(readerComponentImpl);
    }

    /**
     * The providers below each delegate to one parent accessor and check the result is non-null on
     * every get().
     */
    private static final class StoryRepositoryProvider implements a_2<StoryRepository> {
      private final Analytics storiesFeatureApi;

      StoryRepositoryProvider(Analytics storiesFeatureApi) {
        this.storiesFeatureApi = storiesFeatureApi;
      }

      @Override
      public StoryRepository get() {
        return li.g.d(storiesFeatureApi.storyRepository());
      }
    }

    private static final class UserContentRepositoryProvider implements a_2<UserContentRepository> {
      private final Analytics storiesFeatureApi;

      UserContentRepositoryProvider(Analytics storiesFeatureApi) {
        this.storiesFeatureApi = storiesFeatureApi;
      }

      @Override
      public UserContentRepository get() {
        return li.g.d(storiesFeatureApi.userContentRepository());
      }
    }

    private static final class AudioRepositoryProvider implements a_2<SubscriptionRepository> {
      private final AppComponent appComponent;

      AudioRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SubscriptionRepository get() {
        return li.g.d(appComponent.subscriptionRepository());
      }
    }

    private static final class DataSourceSetProvider implements a_2<DataSourceSet> {
      private final Api subscription;

      DataSourceSetProvider(Api subscription) {
        this.subscription = subscription;
      }

      @Override
      public DataSourceSet get() {
        return li.g.d(subscription.dataSourceSet());
      }
    }

    private static final class AnalyticsSyncApiProvider implements a_2<AnalyticsSyncApi> {
      private final Analytics storiesFeatureApi;

      AnalyticsSyncApiProvider(Analytics storiesFeatureApi) {
        this.storiesFeatureApi = storiesFeatureApi;
      }

      @Override
      public AnalyticsSyncApi get() {
        return li.g.d(storiesFeatureApi.analyticsSyncApi());
      }
    }

    private static final class AccountSettingsRepositoryProvider implements a_2<AccountSettingsRepository> {
      private final AppComponent appComponent;

      AccountSettingsRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountSettingsRepository get() {
        return li.g.d(appComponent.accountSettingsRepository());
      }
    }

    private static final class ContentAccessProvider implements a_2<ContentAccess> {
      private final AppComponent appComponent;

      ContentAccessProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ContentAccess get() {
        return li.g.d(appComponent.contentAccess());
      }
    }

    private static final class MessageDisplayerProvider implements a_2<MessageDisplayer> {
      private final AnalyticsSubcomponent analyticsComponent;

      MessageDisplayerProvider(AnalyticsSubcomponent analyticsComponent) {
        this.analyticsComponent = analyticsComponent;
      }

      @Override
      public MessageDisplayer get() {
        return li.g.d(analyticsComponent.messageDisplayer());
      }
    }

    private static final class ShowRateDialogActionProvider implements a_2<ShowRateDialogAction> {
      private final RateDialogComponent rateDialogComponent;

      ShowRateDialogActionProvider(RateDialogComponent rateDialogComponent) {
        this.rateDialogComponent = rateDialogComponent;
      }

      @Override
      public ShowRateDialogAction get() {
        return li.g.d(rateDialogComponent.showRateDialogAction());
      }
    }

    private static final class MarkContentActionProvider implements a_2<MarkContentAction> {
      private final RateDialogComponent rateDialogComponent;

      MarkContentActionProvider(RateDialogComponent rateDialogComponent) {
        this.rateDialogComponent = rateDialogComponent;
      }

      @Override
      public MarkContentAction get() {
        return li.g.d(rateDialogComponent.markContentAction());
      }
    }

    private static final class RateContentActionProvider implements a_2<RateContentAction> {
      private final RateDialogComponent rateDialogComponent;

      RateContentActionProvider(RateDialogComponent rateDialogComponent) {
        this.rateDialogComponent = rateDialogComponent;
      }

      @Override
      public RateContentAction get() {
        return li.g.d(rateDialogComponent.rateContentAction());
      }
    }

    private static final class ContentApiProvider implements a_2<ContentApi> {
      private final FeatureApi analytics;

      ContentApiProvider(FeatureApi analytics) {
        this.analytics = analytics;
      }

      @Override
      public ContentApi get() {
        return li.g.d(analytics.contentApi());
      }
    }
  }

  /**
   * Builder for one reader screen; both configuration and activity must be set before build.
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
      // Null is rejected at set time, not deferred to build.
      this.configuration = li.g.b(param);
      return this;
    }

    @Override
    public PlaybackProvider setActivity(FragmentActivity param) {
      this.activity = li.g.b(param);
      return this;
    }

    @Override
    public ReaderScreenComponent build() {
      // build fails if either setter was never called, naming the missing type.
      li.g.a(configuration, ReaderDestination.Configuration.class);
      li.g.a(activity, FragmentActivity.class);
      // A fresh DialogModule per screen, so dialog state is not shared across screens.
      return new NavigatorProvider(readerComponentImpl, new DialogModule(), configuration, activity);
    }
  }

  /**
   * Per-screen component wiring the reader view model from screen inputs and the parent's
   * providers.
   */
  private static final class NavigatorProvider implements ReaderScreenComponent {
    private final ReaderComponentImpl readerComponentImpl;

    private final NavigatorProvider navigatorProvider = this;

    private a_2<BottomDialog> bottomDialogProvider;

    private a_2<ReaderUiMapper> readerUiProvider;

    private a_2<ReaderDestination.Configuration> configurationProvider;

    private a_2<ExternalDestinationCommandsFactory> readerRepositoryProvider;

    private a_2<ReaderInteractor> sessionProvider;

    private a_2<MarkAsReadAction> audioProvider;

    private a_2<ReaderViewModel> viewModelProvider;

    @SuppressWarnings("unchecked")
    private NavigatorProvider(ReaderComponentImpl readerComponentImpl, DialogModule readerModule,
        ReaderDestination.Configuration configuration,
        FragmentActivity activity) {
      this.readerComponentImpl = readerComponentImpl;

      initialize(readerModule, configuration, activity);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DialogModule readerModule, final ReaderDestination.Configuration configuration,
        final FragmentActivity activity) {
      // The bottom dialog and UI mapper are wrapped so each is created once per screen and then
      // reused.
      this.bottomDialogProvider = li.c_2.b(DialogModuleBottomDialogFactory.create(readerModule));
      this.readerUiProvider = li.c_2.b(ReaderUiMapperFactory.create());
      this.configurationProvider = li.e.a(configuration);
      // Destination commands are created afresh for each request, backed by the parent's context.
      this.readerRepositoryProvider = ExternalDestinationCommandsFactoryFactory.create(ReaderComponentImpl.getContextProvider(readerComponentImpl));
      // The interactor provider is unscoped; the mark-as-read action and the view model each get
      // their own instance per get().
      this.sessionProvider = ReaderInteractorFactory.create(ReaderComponentImpl.getSettingsProvider(readerComponentImpl), ReaderComponentImpl.getUserProvider(readerComponentImpl), ReaderComponentImpl.getAudioRepositoryProvider(readerComponentImpl), ReaderComponentImpl.getSubscriptionProvider(readerComponentImpl), ReaderComponentImpl.getDownloadProvider(readerComponentImpl), ReaderComponentImpl.getPlayerProvider(readerComponentImpl));
      // Built after sessionProvider because it reads that field; reordering would pass null.
      this.audioProvider = MarkAsReadActionFactory.create(sessionProvider, ReaderComponentImpl.getPlaybackProvider(readerComponentImpl));
      // Must run last, since it reads every provider assigned above; argument order follows the
      // factory's parameter list.
      this.viewModelProvider = ReaderScreenFactory.create(readerUiProvider, bottomDialogProvider, ReaderDefaultsFactory.create(), configurationProvider, readerRepositoryProvider, audioProvider, ReaderComponentImpl.getAnalyticsProvider(readerComponentImpl), sessionProvider, ReaderComponentImpl.getRepositoryProvider(readerComponentImpl), ReaderComponentImpl.getRateDialogProvider(readerComponentImpl), ReaderComponentImpl.getPrefsProvider(readerComponentImpl), ReaderComponentImpl.getRatingStateProvider(readerComponentImpl), ReaderComponentImpl.getNavigatorProvider(readerComponentImpl));
    }

    /**
     * Maps only ReaderViewModel; asking the factory for any other view model class finds no entry.
     */
    private Map<Class<? extends ViewModel>, a_2<ViewModel>> createViewModelMap() {
      // The raw cast widens the typed provider to the map's ViewModel provider type.
      return Collections.<Class<? extends ViewModel>, a_2<ViewModel>>singletonMap(ReaderViewModel.class, (a_2) viewModelProvider);
    }

    private ViewModelProvider.Factory createViewModelFactory() {
      return new DaggerViewModelFactory(createViewModelMap());
    }

    @Override
    public BottomDialog bottomDialog() {
      return bottomDialogProvider.get();
    }

    @Override
    public ReaderUiMapper readerUiMapper() {
      return readerUiProvider.get();
    }

    @Override
    public ViewModelProvider.Factory viewModelFactory() {
      return createViewModelFactory();
    }
  }
}
