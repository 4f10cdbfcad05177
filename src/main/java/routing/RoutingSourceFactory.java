/*
 * Builds the RoutingSource for Dagger: create() stores twelve providers, and get() passes their
 * values, in stored order, to PremiumFeatureFactory.createFeature. The result goes through
 * checkNotNullFromProvides, so a null from createFeature fails at once with NullPointerException
 * instead of entering the graph. No instance is cached, so each get() makes a new RoutingSource.
 */
package routing;

import android.content.Context;
import app.analytics.AnalyticsSubcomponent;
import app.di.filters.FilterApi;
import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.feature2.AppDependencies;
import app.feature4.ApiService;
import app.fenrania.context.UserCacheEvictor;
import app.navigation.fragment.Router;
import app.premium.injection.PremiumFeatureFactory;
import appinfo.AppInfo;
import contextapi.Analytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.config.Api;
import javax.inject.Provider;

/**
 * Builds the account feature's RoutingSource from the twelve app-level inputs, resolved on each get().
 */
public final class RoutingSourceFactory implements Factory<RoutingSource> {
    /**
     * One provider per argument of createFeature, declared in the order that get() passes them.
     */
    private final Provider<Context> context;
    private final Provider<Router> router;
    private final Provider<UserCacheEvictor> userCacheEvictor;
    private final Provider<AppInfo> appInfo;
    private final Provider<AppComponent> appComponent;
    private final Provider<ApiService> apiService;
    private final Provider<FilterApi> filterApi;
    private final Provider<AppDependencies> appDependencies;
    private final Provider<Api> api;
    private final Provider<AnalyticsTracker> analyticsTracker;
    private final Provider<AnalyticsSubcomponent> analyticsSubcomponent;
    private final Provider<Analytics> analytics;

    /**
     * Private, so instances come only from create(), which takes the same twelve providers in the
     * same order.
     */
    private RoutingSourceFactory(Provider<Context> context, Provider<Router> router, Provider<UserCacheEvictor> userCacheEvictor,
            Provider<AppInfo> appInfo, Provider<AppComponent> appComponent, Provider<ApiService> apiService,
            Provider<FilterApi> filterApi, Provider<AppDependencies> appDependencies, Provider<Api> api,
            Provider<AnalyticsTracker> analyticsTracker, Provider<AnalyticsSubcomponent> analyticsSubcomponent,
            Provider<Analytics> analytics) {
        this.context = context;
        this.router = router;
        this.userCacheEvictor = userCacheEvictor;
        this.appInfo = appInfo;
        this.appComponent = appComponent;
        this.apiService = apiService;
        this.filterApi = filterApi;
        this.appDependencies = appDependencies;
        this.api = api;
        this.analyticsTracker = analyticsTracker;
        this.analyticsSubcomponent = analyticsSubcomponent;
        this.analytics = analytics;
    }

    public static RoutingSourceFactory create(Provider<Context> context, Provider<Router> router,
            Provider<UserCacheEvictor> userCacheEvictor, Provider<AppInfo> appInfo, Provider<AppComponent> appComponent,
            Provider<ApiService> apiService, Provider<FilterApi> filterApi, Provider<AppDependencies> appDependencies,
            Provider<Api> api, Provider<AnalyticsTracker> analyticsTracker,
            Provider<AnalyticsSubcomponent> analyticsSubcomponent, Provider<Analytics> analytics) {
        return new RoutingSourceFactory(context, router, userCacheEvictor, appInfo, appComponent, apiService, filterApi,
                appDependencies, api, analyticsTracker, analyticsSubcomponent, analytics);
    }

    @Override
    public RoutingSource get() {
        // Java evaluates the twelve get() calls left to right before createFeature runs, so an
        // exception from one provider stops the build before any later provider is resolved.
        return Preconditions.checkNotNullFromProvides(PremiumFeatureFactory.createFeature(context.get(), router.get(),
                userCacheEvictor.get(), appInfo.get(), appComponent.get(), apiService.get(), filterApi.get(),
                appDependencies.get(), api.get(), analyticsTracker.get(), analyticsSubcomponent.get(), analytics.get()));
    }
}
