/*
 * Wires a Dagger-style component. createFactory returns a factory whose create null-checks eight
 * dependencies and builds a RootComponentImpl. The constructor runs initialize, which wraps each
 * dependency in an InstanceFactory, passes those providers to FiltersFactory and wraps the result
 * in DoubleCheck. getDependenciesProvider then returns one memoized holder per component instance.
 */
package talmemex;

import android.content.Context;

import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import featureapi.FeatureApi;
import javax.inject.Provider;
import lazy.ApiHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import network.DownloadApi;

public final class RootComponent {
    /**
     * RootComponentFactory has no state, so creating one per call costs little. Each component it
     * creates gets its own DoubleCheck and therefore its own holder.
     */
    public static ServiceComponentFactoryHolder.ServiceComponentFactory createFactory() {
        return new RootComponentFactory();
    }

    private static final class RootComponentImpl implements ServiceComponentFactoryHolder {
        private final RootComponentImpl root;
        private Provider<Context> contextProvider;
        private Provider<Router> appProvider;
        private Provider<Analytics> settingsProvider;
        private Provider<AppComponent> preferencesProvider;
        private Provider<AnalyticsTracker> clockProvider;
        private Provider<DownloadApi> dataProvider;
        private Provider<AppDependencies> appInfoProvider;
        private Provider<FeatureApi> loggerProvider;
        /**
         * Unscoped: each get() on this field builds a new ContentDetailsApiHolder.
         * getDependenciesProvider reads the memoizing dependenciesProvider instead.
         */
        private Provider<ContentDetailsApiHolder> filtersProvider;
        private Provider<ApiHolder<RootDependencies>> dependenciesProvider;

        private RootComponentImpl(
                Context context,
                Router app,
                Analytics settings,
                AppComponent preferences,
                AnalyticsTracker clock,
                DownloadApi data,
                AppDependencies appInfo,
                FeatureApi logger) {
            this.root = this;
            initialize(context, app, settings, preferences, clock, data, appInfo, logger);
        }

        private void initialize(
                final Context context,
                final Router app,
                final Analytics settings,
                final AppComponent preferences,
                final AnalyticsTracker clock,
                final DownloadApi data,
                final AppDependencies appInfo,
                final FeatureApi logger) {
            this.contextProvider = InstanceFactory.create(context);
            this.appProvider = InstanceFactory.create(app);
            this.settingsProvider = InstanceFactory.create(settings);
            this.preferencesProvider = InstanceFactory.create(preferences);
            this.clockProvider = InstanceFactory.create(clock);
            this.dataProvider = InstanceFactory.create(data);
            this.appInfoProvider = InstanceFactory.create(appInfo);
            this.loggerProvider = InstanceFactory.create(logger);
            // Must follow the eight InstanceFactory assignments. FiltersFactory.create stores the
            // references it receives, so running it earlier would capture null fields.
            this.filtersProvider = FiltersFactory.create(
                    contextProvider, appProvider, settingsProvider,
                    preferencesProvider, clockProvider, dataProvider,
                    appInfoProvider, loggerProvider);
            // DoubleCheck memoizes with locking: the first get() builds the holder through
            // FiltersFactory, and every later call, from any thread, returns that same object.
            this.dependenciesProvider = DoubleCheck.provider((Provider) filtersProvider);
        }

        @Override
        public ApiHolder<RootDependencies> getDependenciesProvider() {
            // Example: two calls on one component return the identical holder, while components
            // from two separate create calls return two different holders.
            return dependenciesProvider.get();
        }
    }

    private static final class RootComponentFactory implements ServiceComponentFactoryHolder.ServiceComponentFactory {
        @Override
        public ServiceComponentFactoryHolder create(
                Context context,
                Router app,
                Analytics settings,
                AppComponent preferences,
                AnalyticsTracker clock,
                DownloadApi data,
                AppDependencies appInfo,
                FeatureApi logger) {
            // Each checkNotNull throws a NullPointerException on a null argument, so a missing
            // dependency fails before any component state is built.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(app);
            Preconditions.checkNotNull(settings);
            Preconditions.checkNotNull(preferences);
            Preconditions.checkNotNull(clock);
            Preconditions.checkNotNull(data);
            Preconditions.checkNotNull(appInfo);
            Preconditions.checkNotNull(logger);
            return new RootComponentImpl(context, app, settings, preferences, clock, data, appInfo, logger);
        }
    }
}
