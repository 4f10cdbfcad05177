/*
 * Wires PlayerComponent by hand. factory() returns a stateless factory whose create rejects null
 * for each of its nine arguments and builds a PlayerComponentImpl. That component wraps each
 * argument in an InstanceFactory and passes the nine providers to ServiceFactory. It then wraps
 * the result in DoubleCheck, so the object behind getProgressProvider is built on first request
 * and reused afterwards.
 */
package player.component;

import android.content.Context;

import api.Database2;
import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import data.config.Api;
import featureapi.FeatureApi;
import javax.inject.Provider;
import lazy.ApiHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

public final class PlayerComponents {
    /**
     * Returns a new factory object on each call; the factory holds no state, so these instances
     * are interchangeable.
     */
    public static PlayerComponent.Factory factory() {
        return new FactoryImpl();
    }

    private static final class FactoryImpl implements PlayerComponent.Factory {
        @Override
        public PlayerComponent create(Context context, Router router, AppComponent appComponent, Analytics analytics, RateDialogComponent rateDialogComponent, Database2 database, Api api, AnalyticsSubcomponent analyticsSubcomponent, FeatureApi featureApi) {
            // Each check throws NullPointerException on a null argument, so no component is built
            // from partial input and the failure shows here instead of at the first lookup.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(router);
            Preconditions.checkNotNull(appComponent);
            Preconditions.checkNotNull(analytics);
            Preconditions.checkNotNull(rateDialogComponent);
            Preconditions.checkNotNull(database);
            Preconditions.checkNotNull(api);
            Preconditions.checkNotNull(analyticsSubcomponent);
            Preconditions.checkNotNull(featureApi);
            return new PlayerComponentImpl(context, router, appComponent, analytics, rateDialogComponent, database, api, analyticsSubcomponent, featureApi);
        }
    }

    /**
     * The providers are assigned once in initialize and never replaced, so the component hands out
     * one cached object for its whole lifetime.
     */
    private static final class PlayerComponentImpl implements PlayerComponent {
        private Provider<Context> contextProvider;
        private Provider<Router> playerProvider;
        private Provider<AppComponent> sessionProvider;
        private Provider<Analytics> settingsProvider;
        private Provider<RateDialogComponent> trackerProvider;
        private Provider<Database2> loaderProvider;
        private Provider<Api> eventsProvider;
        private Provider<AnalyticsSubcomponent> schedulerProvider;
        private Provider<FeatureApi> loggerProvider;
        private Provider graphProvider;
        private Provider<ApiHolder<ProgressState>> cacheProvider;
        private final PlayerComponentImpl self = this;

        private PlayerComponentImpl(Context context, Router router, AppComponent appComponent, Analytics analytics, RateDialogComponent rateDialogComponent, Database2 database, Api api, AnalyticsSubcomponent analyticsSubcomponent, FeatureApi featureApi) {
            initialize(context, router, appComponent, analytics, rateDialogComponent, database, api, analyticsSubcomponent, featureApi);
        }

        private void initialize(Context context, Router router, AppComponent appComponent, Analytics analytics, RateDialogComponent rateDialogComponent, Database2 database, Api api, AnalyticsSubcomponent analyticsSubcomponent, FeatureApi featureApi) {
            contextProvider = InstanceFactory.create(context);
            playerProvider = InstanceFactory.create(router);
            sessionProvider = InstanceFactory.create(appComponent);
            settingsProvider = InstanceFactory.create(analytics);
            trackerProvider = InstanceFactory.create(rateDialogComponent);
            loaderProvider = InstanceFactory.create(database);
            eventsProvider = InstanceFactory.create(api);
            schedulerProvider = InstanceFactory.create(analyticsSubcomponent);
            // InstanceFactory implements dagger's Factory, so this cast succeeds; the same
            // provider object is stored in loggerProvider and passed on as loggerFactory.
            dagger.internal.Factory loggerFactory = (dagger.internal.Factory) (loggerProvider = InstanceFactory.create(featureApi));
            // Order matters: all nine InstanceFactory providers must exist before
            // ServiceFactory.create captures them, and DoubleCheck has to wrap graphProvider so
            // that repeated lookups reuse one instance instead of creating a new one each time.
            cacheProvider = DoubleCheck.provider(graphProvider = ServiceFactory.create(contextProvider, playerProvider, sessionProvider, settingsProvider, trackerProvider, loaderProvider, eventsProvider, schedulerProvider, loggerFactory));
        }

        @Override
        public ApiHolder<ProgressState> getProgressProvider() {
            return cacheProvider.get();
        }
    }
}
