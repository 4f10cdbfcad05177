/*
 * Assembles the content-rating dependency graph using Dagger's runtime helpers. builder returns a
 * factory whose create checks six inputs and builds a parent component; that component builds
 * rating actions from the app component and analytics, and keeps two lazy providers.
 * getSubcomponentBuilder returns a builder for the dialog UI subcomponent, which needs an activity
 * and a configuration and reuses the parent's providers to make a single-entry ViewModel factory.
 * Each getter and getViewModelFactory builds a new object per call.
 */
package app.contentrating.di;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsSubcomponent;
import z3.RateDialogFactory;
import z3.RateDialogUiFactory;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction;
import app.fenrania.mobile.feature.content_rating.ui.RateDialogViewModel;
import app.navigation.fragment.Router;
import rating.MarkContentAction;
import rating.RateContentAction;
import content.rating.mark.MarkTrackAction;
import display.MessageDisplayer;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.viewmodel.DaggerViewModelFactory;
import content.interactor.AnalyticsSyncApi;
import content.rating.action.DefaultMarkContentAction;
import content.rating.action.DefaultMarkTrackAction;
import content.rating.action.DefaultRateContentAction;
import content.rating.action.DefaultShowRateDialogAction;
import contextapi.Analytics;
import network2.Downloader2;

import java.util.Collections;
import java.util.Map;

public final class DaggerRateDialogComponent {
    /**
     * Entry point; each call returns a new factory that holds no state.
     */
    public static RateDialogComponent.Factory builder() {
        return new ComponentBuilderImpl();
    }

    private static final class ComponentBuilderImpl implements RateDialogComponent.Factory {
        @Override
        public RateDialogComponent create(Router router, AppComponent appComponent, Analytics analytics, Downloader2 downloader2, AppDependencies appDependencies, AnalyticsSubcomponent analyticsSubcomponent) {
            // Every argument is null-checked up front with Preconditions.checkNotNull, which
            // throws NullPointerException, so a missing input fails here and not when a getter
            // first uses it.
            Preconditions.checkNotNull(router);
            Preconditions.checkNotNull(appComponent);
            Preconditions.checkNotNull(analytics);
            Preconditions.checkNotNull(downloader2);
            Preconditions.checkNotNull(appDependencies);
            Preconditions.checkNotNull(analyticsSubcomponent);
            // The router moves from first to last position because the component constructor takes
            // it last.
            return new RateDialogComponentImpl(appComponent, analytics, downloader2, appDependencies, analyticsSubcomponent, router);
        }
    }

    private static final class RateDialogComponentImpl implements RateDialogComponent {
        private final AppComponent appComponent;
        private final Analytics analytics;
        private final AppDependencies appDependencies;
        private final Router router;
        /**
         * Self-reference handed to SubcomponentBuilder so the UI subcomponent can read this
         * component's provider fields.
         */
        private final RateDialogComponentImpl rateDialogComponentImpl = this;
        /**
         * Lazy source of the analytics sync API, set by initialize and passed to the
         * subcomponent's ViewModel provider.
         */
        private Provider<AnalyticsSyncApi> settingsProvider;
        /**
         * Lazy source of the analytics subcomponent's message displayer, set by initialize and
         * read by the subcomponent.
         */
        private Provider<MessageDisplayer> configProvider;

        private RateDialogComponentImpl(AppComponent appComponent, Analytics analytics, Downloader2 downloader2, AppDependencies appDependencies, AnalyticsSubcomponent analyticsSubcomponent, Router router) {
            this.appComponent = appComponent;
            this.analytics = analytics;
            this.appDependencies = appDependencies;
            this.router = router;
            // initialize must run here, before any getSubcomponentBuilder call, or the
            // subcomponent would receive null providers.
            this.initialize(appComponent, analytics, downloader2, appDependencies, analyticsSubcomponent, router);
        }

        @Override
        public ShowRateDialogAction getShowRateDialogAction() {
            // Each getter builds a new action per call; this component neither scopes nor caches
            // them.
            return this.createRateDialogAction();
        }

        @Override
        public MarkContentAction getRatingTracker() {
            return this.createSettingsRepository();
        }

        @Override
        public MarkTrackAction getRatingStore() {
            return this.createPlayerSettingsRepository();
        }

        @Override
        public RateContentAction getRatingNavigator() {
            return this.createReaderSettingsRepository();
        }

        private DefaultMarkContentAction createSettingsRepository() {
            // Each dependency goes through checkNotNullFromComponent, which throws
            // NullPointerException if the upstream component returns null; all four are fetched
            // again on every call.
            return new DefaultMarkContentAction(Preconditions.checkNotNullFromComponent(this.appComponent.getAnalytics()), Preconditions.checkNotNullFromComponent(this.appComponent.getDispatcher()), Preconditions.checkNotNullFromComponent(this.analytics.getAnalyticsSyncApi()), Preconditions.checkNotNullFromComponent(this.appDependencies.getPlayerSettings()));
        }

        private DefaultMarkTrackAction createPlayerSettingsRepository() {
            // Pulls the dispatcher, sync API and story repository at call time, so a null from any
            // source fails this getter, not component construction.
            return new DefaultMarkTrackAction(Preconditions.checkNotNullFromComponent(this.appComponent.getDispatcher()), Preconditions.checkNotNullFromComponent(this.analytics.getAnalyticsSyncApi()), Preconditions.checkNotNullFromComponent(this.analytics.getStoryRepository()));
        }

        private DefaultRateContentAction createReaderSettingsRepository() {
            return new DefaultRateContentAction(Preconditions.checkNotNullFromComponent(this.appComponent.getDispatcher()), Preconditions.checkNotNullFromComponent(this.analytics.getAnalyticsSyncApi()));
        }

        private DefaultShowRateDialogAction createRateDialogAction() {
            // The router was already null-checked in create, so only the dispatcher needs a
            // component null check.
            return new DefaultShowRateDialogAction(this.router, Preconditions.checkNotNullFromComponent(this.appComponent.getDispatcher()));
        }

        private void initialize(AppComponent appComponent, Analytics analytics, Downloader2 downloader2, AppDependencies appDependencies, AnalyticsSubcomponent analyticsSubcomponent, Router router) {
            // Both providers defer to their source on every get, so values are resolved when the
            // ViewModel provider asks for them, not now.
            this.settingsProvider = new SettingsProviderFactory(analytics);
            this.configProvider = new ConfigProviderFactory(analyticsSubcomponent);
        }

        @Override
        public app.contentrating.ui.RateDialogComponent.Builder getSubcomponentBuilder() {
            // Each call returns a new builder bound to this component.
            return new SubcomponentBuilder(this.rateDialogComponentImpl);
        }

        /**
         * Provider that re-reads the sync API from analytics on every get and rejects a null
         * result with NullPointerException.
         */
        private static final class SettingsProviderFactory implements Provider<AnalyticsSyncApi> {
            private final Analytics analytics;

            SettingsProviderFactory(Analytics analytics) {
                this.analytics = analytics;
            }

            @Override
            public AnalyticsSyncApi get() {
                return Preconditions.checkNotNullFromComponent(this.analytics.getAnalyticsSyncApi());
            }
        }

        /**
         * Same pattern as the sync API provider, applied to the analytics subcomponent's message
         * displayer.
         */
        private static final class ConfigProviderFactory implements Provider<MessageDisplayer> {
            private final AnalyticsSubcomponent analyticsSubcomponent;

            ConfigProviderFactory(AnalyticsSubcomponent analyticsSubcomponent) {
                this.analyticsSubcomponent = analyticsSubcomponent;
            }

            @Override
            public MessageDisplayer get() {
                return Preconditions.checkNotNullFromComponent(this.analyticsSubcomponent.getMessageDisplayer());
            }
        }
    }

    /**
     * Collects the activity and configuration for the UI subcomponent; both setters reject null at
     * once, and build checks that both were set.
     */
    private static final class SubcomponentBuilder implements app.contentrating.ui.RateDialogComponent.Builder {
        private final RateDialogComponentImpl rateDialogComponentImpl;
        private FragmentActivity activity;
        private ShowRateDialogAction.Configuration configuration;

        private SubcomponentBuilder(RateDialogComponentImpl rateDialogComponentImpl) {
            this.rateDialogComponentImpl = rateDialogComponentImpl;
        }

        @Override
        public SubcomponentBuilder setActivity(FragmentActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public SubcomponentBuilder setConfiguration(ShowRateDialogAction.Configuration configuration) {
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }

        @Override
        public app.contentrating.ui.RateDialogComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the class if its setter
            // was never called.
            Preconditions.checkBuilderRequirement(this.activity, FragmentActivity.class);
            Preconditions.checkBuilderRequirement(this.configuration, ShowRateDialogAction.Configuration.class);
            return new RateDialogSubcomponentImpl(this.rateDialogComponentImpl, this.activity, this.configuration);
        }
    }

    private static final class RateDialogSubcomponentImpl implements app.contentrating.ui.RateDialogComponent {
        private final RateDialogComponentImpl rateDialogComponentImpl;
        private final RateDialogSubcomponentImpl rateDialogSubcomponentImpl = this;
        /**
         * Wraps the fixed configuration as a provider; set in initialize.
         */
        private Provider<ShowRateDialogAction.Configuration> configurationProvider;
        private Provider<RateDialogViewModel> viewModelProvider;

        private RateDialogSubcomponentImpl(RateDialogComponentImpl rateDialogComponentImpl, FragmentActivity activity, ShowRateDialogAction.Configuration configuration) {
            this.rateDialogComponentImpl = rateDialogComponentImpl;
            this.initialize(activity, configuration);
        }

        @Override
        public ViewModelProvider.Factory getViewModelFactory() {
            // Builds a new factory around a new one-entry map on every call.
            return this.createViewModelFactory();
        }

        private DaggerViewModelFactory createViewModelFactory() {
            return new DaggerViewModelFactory(this.createViewModelMap());
        }

        private void initialize(FragmentActivity activity, ShowRateDialogAction.Configuration configuration) {
            // InstanceFactory returns this same configuration instance on every get.
            this.configurationProvider = InstanceFactory.create(configuration);
            // Combines the configuration with the parent's sync API and message displayer
            // providers and a UI factory; the parent's initialize must already have run.
            this.viewModelProvider = RateDialogFactory.create(this.configurationProvider, this.rateDialogComponentImpl.settingsProvider, this.rateDialogComponentImpl.configProvider, RateDialogUiFactory.create());
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> createViewModelMap() {
            // The raw Provider cast is needed because Provider<RateDialogViewModel> is not a
            // Provider<ViewModel> under Java's invariant generics; the map is immutable and holds
            // only the RateDialogViewModel entry.
            return Collections.singletonMap(RateDialogViewModel.class, (Provider) this.viewModelProvider);
        }
    }
}
