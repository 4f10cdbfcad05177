/*
 * Hand-assembled Dagger-style graph for the player screen. factory() returns a factory that
 * null-checks eight external dependencies and builds PlayerComponentImpl, which wraps each
 * dependency accessor in a small Provider class so lookups happen on get, not at construction. The
 * root hands out two child builders: one needs a FragmentActivity and builds a component exposing
 * a bottom dialog and a view-model factory for PlayerViewModel, the other builds a view-model
 * factory for PlaylistViewModel. Children read the root's provider fields directly, so the root's
 * initialize must finish first, which its constructor ensures.
 */
package app.player.di2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import account.domain.AccountSettingsRepository;
import account.domain.SubscriptionRepository;
import activity.ActivityComponent;
import activitymodule.ActivityModule;
import activitymodule.ActivityModuleFactory;
import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction;
import app.fenrania.mobile.feature.player.ui.player.PlayerViewModel;
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistStateMapper;
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistViewModel;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.ExternalDestinationCommandsModule;
import app.navigation.fragment.Router;
import app.player.global.GlobalPlayer;
import app.player.state.PlayerStateFactory;
import app.player.state.PlayerViewModelFactory;
import app.player.state.PlayerViewModelProvider;
import app.rating.RateDialogComponent;
import app.viewmodel.DaggerViewModelFactory;
import app.viewmodel.component2.ViewModelComponent;
import callback.DefaultPlayerSleepTimer;
import callback.ModelFactory;
import callback.ScreenView;
import content.interactor.ContentBundleSource;
import content.interactor.StoryRepository;
import content.interactor.UserContentRepository;
import contextapi.Analytics;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import data.config.Api;
import data.config.DataSourceSet;
import factories.FeatureState;
import factories.ItemFactory;
import factories.ProviderArgFactory;
import factories.SimpleFactory;
import javax.inject.Provider;
import display.MessageDisplayer;
import player.delegates.DialogActionsDelegate;
import player.delegates.PlayerControlsDelegate;
import player.delegates.RatingStoreFactory;
import player.delegates.ShowRateDialogFactory;
import playlist.PlaylistFactory;
import rating.MarkContentAction;
import content.rating.mark.MarkTrackAction;
import spacing.SpacingFactory;
import itemsource.TrackDownloader;
import itemsource.PlayStateObservable;

import java.util.Collections;
import java.util.Map;

/**
 * Holds only static entry points and nested classes; factory() is the way in and returns a new
 * stateless factory on each call.
 */
public final class PlayerComponent {
    public static PlayerScreenComponent.PlayerScreenComponentFactory factory() {
        return new ComponentFactory();
    }

    private static final class ComponentFactory implements PlayerScreenComponent.PlayerScreenComponentFactory {
        @Override
        public PlayerScreenComponent create(Context context, Router router, AppComponent appComponent, Analytics contextApi, RateDialogComponent rateDialogComponent, AppDependencies appDependencies, Api api, AnalyticsSubcomponent analyticsSubcomponent) {
            // Every input is checked up front because most are only dereferenced later, inside
            // provider get calls, where a null would surface far from its cause.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(router);
            Preconditions.checkNotNull(appComponent);
            Preconditions.checkNotNull(contextApi);
            Preconditions.checkNotNull(rateDialogComponent);
            Preconditions.checkNotNull(appDependencies);
            Preconditions.checkNotNull(api);
            Preconditions.checkNotNull(analyticsSubcomponent);
            // The constructor takes the same eight values in a different order from create,
            // upstream components first and context and router last, so keep both lists aligned
            // when adding a dependency.
            return new PlayerComponentImpl(appComponent, contextApi, rateDialogComponent, appDependencies, api, analyticsSubcomponent, context, router);
        }
    }

    /**
     * Root scope: it builds every shared provider once in initialize and keeps them in private
     * fields that the nested child components, sharing the enclosing class, read directly.
     */
    private static final class PlayerComponentImpl implements PlayerScreenComponent {
        /**
         * Handed to each child builder so children can reach these provider fields.
         */
        private final PlayerComponentImpl self = this;

        /**
         * GlobalPlayer from AppDependencies.getAnalytics; read by the sleep timer, both child
         * components, the dialog and controls delegates, and the player view model.
         */
        private Provider<GlobalPlayer> globalPlayerProvider;

        /**
         * Router and context are fixed instances; the router feeds both children, the context only
         * the external destination commands.
         */
        private Provider<Router> routerProvider;

        private Provider<Context> contextProvider;

        /**
         * Used by the dialog actions delegate and the player view model.
         */
        private Provider<MessageDisplayer> messageDisplayerProvider;

        /**
         * Shared by the dialog actions delegate and the player view model.
         */
        private Provider<ShowRateDialogAction> showRateDialogActionProvider;

        /**
         * Filled from RateDialogComponent.getRatingStore and used only by the dialog actions
         * delegate.
         */
        private Provider<MarkTrackAction> ratingStoreProvider;

        /**
         * Filled from RateDialogComponent.getRatingTracker and used only by the player view model.
         */
        private Provider<MarkContentAction> markContentActionProvider;

        /**
         * Built from globalPlayerProvider and read only by screenViewProvider, which wraps it.
         */
        private Provider<DefaultPlayerSleepTimer> sleepTimerProvider;

        /**
         * Memoized wrapper: the first get creates the sleep timer and every later get returns that
         * same object, typed as ScreenView for the player view model.
         */
        private Provider<ScreenView> screenViewProvider;

        /**
         * DataSourceSet taken from the Api given to create; only the player view model reads it.
         */
        private Provider<DataSourceSet> dataSourceSetProvider;

        /**
         * TrackDownloader from AppDependencies.getPlayerSettings, for the player view model.
         */
        private Provider<TrackDownloader> appConfigProvider;

        private Provider<ContentBundleSource> contentBundleSourceProvider;

        /**
         * SubscriptionRepository comes from AppComponent.getSessionStore and is the one repository
         * shared by both view models; the account settings, user content and story repositories
         * reach only the player view model.
         */
        private Provider<SubscriptionRepository> subscriptionRepositoryProvider;

        private Provider<AccountSettingsRepository> accountSettingsRepositoryProvider;

        private Provider<UserContentRepository> userContentRepositoryProvider;

        private Provider<StoryRepository> storyRepositoryProvider;

        /**
         * PlayStateObservable from AppDependencies.getStoryRepository; only the playlist view
         * model uses it.
         */
        private Provider<PlayStateObservable> storyStoreProvider;

        private PlayerComponentImpl(AppComponent appComponent, Analytics contextApi, RateDialogComponent rateDialogComponent, AppDependencies appDependencies, Api api, AnalyticsSubcomponent analyticsSubcomponent, Context context, Router router) {

            // All wiring happens here, so the component is complete as soon as construction
            // returns and its builders can be used.
            initialize(appComponent, contextApi, rateDialogComponent, appDependencies, api, analyticsSubcomponent, context, router);
        }

        /**
         * A new builder per call, bound to this component.
         */
        @Override
        public ActivityComponent.ActivityComponentBuilder activityComponentBuilder() {
            return new PlayerComponentBuilder(self);
        }

        /**
         * The playlist builder needs no input of its own; all its dependencies come from this
         * component.
         */
        @Override
        public ViewModelComponent.ViewModelComponentBuilder viewModelComponentBuilder() {
            return new PlaylistComponentBuilder(self);
        }

        /**
         * Order matters where one provider wraps another: globalPlayerProvider must be assigned
         * before ModelFactory.create captures it, and sleepTimerProvider before DoubleCheck wraps
         * it, or those calls would receive null. The other assignments do not depend on each
         * other.
         */
        private void initialize(AppComponent appComponent, Analytics contextApi, RateDialogComponent rateDialogComponent, AppDependencies appDependencies, Api api, AnalyticsSubcomponent analyticsSubcomponent, Context context, Router router) {


            this.globalPlayerProvider = new SettingsProvider(appDependencies);
            this.routerProvider = InstanceFactory.create(router);
            this.contextProvider = InstanceFactory.create(context);
            this.messageDisplayerProvider = new AnalyticsProvider(analyticsSubcomponent);
            this.showRateDialogActionProvider = new ShowRateDialogActionProvider(rateDialogComponent);
            this.ratingStoreProvider = new RatingStoreProvider(rateDialogComponent);
            this.markContentActionProvider = new RatingRepositoryProvider(rateDialogComponent);
            this.sleepTimerProvider = ModelFactory.create(globalPlayerProvider);
            this.screenViewProvider = DoubleCheck.provider((Provider) sleepTimerProvider);

            // The Api is queried only when get is called, not at construction.
            this.dataSourceSetProvider = new PlayerActionProvider(api);

            this.appConfigProvider = new AppConfigProvider(appDependencies);
            this.contentBundleSourceProvider = new PlayerStateProvider(contextApi);
            this.subscriptionRepositoryProvider = new PlayerEventsProvider(appComponent);
            this.accountSettingsRepositoryProvider = new PlayerCallbacksProvider(appComponent);

            this.userContentRepositoryProvider = new PlayerCacheProvider(contextApi);
            this.storyRepositoryProvider = new PlayerSessionProvider(contextApi);
            this.storyStoreProvider = new DownloadProvider(appDependencies);

        }

        /**
         * Lazy adapter around an upstream accessor: get calls getMessageDisplayer anew each time
         * with no caching here, and checkNotNullFromComponent throws if the upstream returns null.
         * The wrapper classes below all follow this pattern, differing only in source and
         * accessor.
         */
        private static final class AnalyticsProvider implements Provider<MessageDisplayer> {
            private final AnalyticsSubcomponent analyticsSubcomponent;

            AnalyticsProvider(AnalyticsSubcomponent analyticsSubcomponent) {
                this.analyticsSubcomponent = analyticsSubcomponent;
            }

            @Override
            public MessageDisplayer get() {
                return Preconditions.checkNotNullFromComponent(analyticsSubcomponent.getMessageDisplayer());
            }
        }

        private static final class ShowRateDialogActionProvider implements Provider<ShowRateDialogAction> {
            private final RateDialogComponent rateDialogComponent;

            ShowRateDialogActionProvider(RateDialogComponent rateDialogComponent) {
                this.rateDialogComponent = rateDialogComponent;
            }

            @Override
            public ShowRateDialogAction get() {
                return Preconditions.checkNotNullFromComponent(rateDialogComponent.getShowRateDialogAction());
            }
        }

        private static final class RatingRepositoryProvider implements Provider<MarkContentAction> {
            private final RateDialogComponent rateDialogComponent;

            RatingRepositoryProvider(RateDialogComponent rateDialogComponent) {
                this.rateDialogComponent = rateDialogComponent;
            }

            @Override
            public MarkContentAction get() {
                return Preconditions.checkNotNullFromComponent(rateDialogComponent.getRatingTracker());
            }
        }

        private static final class RatingStoreProvider implements Provider<MarkTrackAction> {
            private final RateDialogComponent rateDialogComponent;

            RatingStoreProvider(RateDialogComponent rateDialogComponent) {
                this.rateDialogComponent = rateDialogComponent;
            }

            @Override
            public MarkTrackAction get() {
                return Preconditions.checkNotNullFromComponent(rateDialogComponent.getRatingStore());
            }
        }

        /**
         * GlobalPlayer comes from AppDependencies.getAnalytics here, so changing that accessor
         * changes the player every consumer sees.
         */
        private static final class SettingsProvider implements Provider<GlobalPlayer> {
            private final AppDependencies appDependencies;

            SettingsProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public GlobalPlayer get() {
                return Preconditions.checkNotNullFromComponent(appDependencies.getAnalytics());
            }
        }

        private static final class PlayerActionProvider implements Provider<DataSourceSet> {
            private final Api api;

            PlayerActionProvider(Api api) {
                this.api = api;
            }

            @Override
            public DataSourceSet get() {
                return Preconditions.checkNotNullFromComponent(api.getDataSourceSet());
            }
        }

        private static final class AppConfigProvider implements Provider<TrackDownloader> {
            private final AppDependencies appDependencies;

            AppConfigProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public TrackDownloader get() {
                return Preconditions.checkNotNullFromComponent(appDependencies.getPlayerSettings());
            }
        }

        private static final class PlayerStateProvider implements Provider<ContentBundleSource> {
            private final Analytics contextApi;

            PlayerStateProvider(Analytics contextApi) {
                this.contextApi = contextApi;
            }

            @Override
            public ContentBundleSource get() {
                return Preconditions.checkNotNullFromComponent(contextApi.getContentBundleSource());
            }
        }

        private static final class PlayerEventsProvider implements Provider<SubscriptionRepository> {
            private final AppComponent appComponent;

            PlayerEventsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SubscriptionRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getSessionStore());
            }
        }

        private static final class PlayerCallbacksProvider implements Provider<AccountSettingsRepository> {
            private final AppComponent appComponent;

            PlayerCallbacksProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AccountSettingsRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getAnalytics());
            }
        }

        private static final class PlayerCacheProvider implements Provider<UserContentRepository> {
            private final Analytics contextApi;

            PlayerCacheProvider(Analytics contextApi) {
                this.contextApi = contextApi;
            }

            @Override
            public UserContentRepository get() {
                return Preconditions.checkNotNullFromComponent(contextApi.getUserContentRepository());
            }
        }

        private static final class PlayerSessionProvider implements Provider<StoryRepository> {
            private final Analytics contextApi;

            PlayerSessionProvider(Analytics contextApi) {
                this.contextApi = contextApi;
            }

            @Override
            public StoryRepository get() {
                return Preconditions.checkNotNullFromComponent(contextApi.getStoryRepository());
            }
        }

        private static final class DownloadProvider implements Provider<PlayStateObservable> {
            private final AppDependencies appDependencies;

            DownloadProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public PlayStateObservable get() {
                return Preconditions.checkNotNullFromComponent(appDependencies.getStoryRepository());
            }
        }
    }

    /**
     * Collects the activity for the activity-scoped child; activity(null) throws at once, and
     * build throws IllegalStateException if activity was never set.
     */
    private static final class PlayerComponentBuilder implements ActivityComponent.ActivityComponentBuilder {
        private final PlayerComponentImpl component;

        private FragmentActivity activity;

        private PlayerComponentBuilder(PlayerComponentImpl component) {
            this.component = component;
        }

        @Override
        public PlayerComponentBuilder activity(FragmentActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
            // Each build yields a separate component with a new ActivityModule and its own
            // memoized bottom dialog, while the root providers stay shared.
            return new PlayerViewModelComponent(component, new ActivityModule(), activity);
        }
    }

    /**
     * Activity-scoped child: adds a bottom dialog, external navigation commands and two delegates
     * to the root providers, and exposes PlayerViewModel through a view-model factory.
     */
    private static final class PlayerViewModelComponent implements ActivityComponent {
        private final PlayerViewModelComponent self = this;
        private final PlayerComponentImpl component;
        /**
         * Memoized per component, so getBottomDialog, the dialog actions delegate and the player
         * view model all share one BottomDialog.
         */
        private Provider<BottomDialog> bottomDialogProvider;
        private Provider<ExternalDestinationCommandsFactory> externalDestinationCommandsFactoryProvider;
        private Provider<DialogActionsDelegate> dialogActionsDelegateProvider;
        private Provider<PlayerControlsDelegate> playerControlsDelegateProvider;
        private Provider<FeatureState> featureStateProvider;
        private Provider<PlayerViewModel> playerViewModelProvider;

        private PlayerViewModelComponent(PlayerComponentImpl component, ActivityModule activityModule, FragmentActivity activity) {
            this.component = component;
            initialize(activityModule, activity);
        }

        @Override
        public BottomDialog getBottomDialog() {
            return bottomDialogProvider.get();
        }

        /**
         * Builds a new DaggerViewModelFactory over a fresh map on each call; the providers in the
         * map are this component's fields, so no graph state is rebuilt.
         */
        @Override
        public ViewModelProvider.Factory getViewModelFactory() {
            return createViewModelFactory();
        }

        private DaggerViewModelFactory createViewModelFactory() {
            return new DaggerViewModelFactory(createViewModelMap());
        }

        /**
         * Assignments run in dependency order: the bottom dialog and external commands precede the
         * dialog delegate that captures them, and every provider of this component precedes
         * playerViewModelProvider; reordering would pass null providers.
         */
        private void initialize(ActivityModule activityModule, FragmentActivity activity) {
            this.bottomDialogProvider = DoubleCheck.provider(ActivityModuleFactory.create(activityModule));
            // Navigation commands are built from the root context, not from the activity.
            this.externalDestinationCommandsFactoryProvider = ExternalDestinationCommandsModule.create(component.contextProvider);
            // Seven providers in the parameter order ShowRateDialogFactory.create expects; the
            // rating store provider is consumed only here.
            this.dialogActionsDelegateProvider = ShowRateDialogFactory.create(component.globalPlayerProvider, bottomDialogProvider, component.routerProvider, externalDestinationCommandsFactoryProvider, component.messageDisplayerProvider, component.showRateDialogActionProvider, component.ratingStoreProvider);
            // The controls delegate depends only on the global player.
            this.playerControlsDelegateProvider = RatingStoreFactory.create(component.globalPlayerProvider);
            this.featureStateProvider = ProviderArgFactory.create(ItemFactory.create());
            // Twenty providers matched to PlayerViewModelProvider.create by position: this
            // component's own, the root's, and two fresh ones from PlayerStateFactory and
            // PlayerViewModelFactory. The first is raw-cast, so its type is not checked at compile
            // time; the rest are checked by their generic types.
            this.playerViewModelProvider = PlayerViewModelProvider.create((Provider) PlayerStateFactory.create(), bottomDialogProvider, dialogActionsDelegateProvider, component.globalPlayerProvider, component.messageDisplayerProvider, component.markContentActionProvider, playerControlsDelegateProvider, PlayerViewModelFactory.create(), component.screenViewProvider, component.routerProvider, component.dataSourceSetProvider, component.showRateDialogActionProvider, component.appConfigProvider, component.contentBundleSourceProvider, externalDestinationCommandsFactoryProvider, featureStateProvider, component.subscriptionRepositoryProvider, component.accountSettingsRepositoryProvider,component.userContentRepositoryProvider,component.storyRepositoryProvider);
        }

        /**
         * One-entry immutable map keyed by PlayerViewModel.class, so the factory built over it has
         * a provider for that class alone; the raw cast is needed because a
         * Provider<PlayerViewModel> is not a Provider<ViewModel> in Java generics.
         */
        private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> createViewModelMap() {
            return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(PlayerViewModel.class, (javax.inject.Provider) playerViewModelProvider);
        }
    }

    /**
     * Builder with no inputs; every build makes a new playlist component with its own providers
     * over the shared root.
     */
    private static final class PlaylistComponentBuilder implements ViewModelComponent.ViewModelComponentBuilder {
        private final PlayerComponentImpl component;

        private PlaylistComponentBuilder(PlayerComponentImpl component) {
            this.component = component;
        }

        @Override
        public ViewModelComponent build() {
            return new PlaylistViewModelComponent(component);
        }
    }

    /**
     * View-model child for the playlist screen: it combines a state mapper of its own with four
     * root providers.
     */
    private static final class PlaylistViewModelComponent implements ViewModelComponent {
        private final PlaylistViewModelComponent self = this;
        private final PlayerComponentImpl component;

        /**
         * Held as a raw Provider; built from the playlist package's PlaylistFactory and read only
         * by playlistViewModelProvider.
         */
        private Provider playlistStateMapperProvider;
        private Provider<PlaylistViewModel> playlistViewModelProvider;

        private PlaylistViewModelComponent(PlayerComponentImpl component) {
            this.component = component;
            initialize();
        }

        /**
         * As in the activity component, each call wraps a fresh one-entry map in a new factory.
         */
        @Override
        public ViewModelProvider.Factory getViewModelFactory() {
            return createViewModelFactory();
        }

        private DaggerViewModelFactory createViewModelFactory() {
            return new DaggerViewModelFactory(createViewModelMap());
        }

        private void initialize() {
            // Must run before the next line, which captures this provider.
            this.playlistStateMapperProvider = PlaylistFactory.create(SimpleFactory.create(), SpacingFactory.create());
            // This PlaylistFactory is a different class from the imported one on the line above,
            // so it is written fully qualified to avoid the simple-name clash.
            this.playlistViewModelProvider = app.fenrania.mobile.feature.player.ui.playlist.PlaylistFactory.create(this.playlistStateMapperProvider, component.globalPlayerProvider, component.routerProvider, component.storyStoreProvider,component.subscriptionRepositoryProvider);
        }

        private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> createViewModelMap() {
            // Only PlaylistViewModel.class is mapped; the raw cast bridges
            // Provider<PlaylistViewModel> to Provider<ViewModel>.
            return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(PlaylistViewModel.class, (javax.inject.Provider) playlistViewModelProvider);
        }
    }
}
