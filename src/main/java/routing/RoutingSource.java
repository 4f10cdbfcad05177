/*
 * Declares the source type and its Factory: create takes twelve resolved values in a fixed order
 * and returns a RoutingSource. Callers then ask provider() for the ApiHolder of Routing.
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
import appinfo.AppInfo;
import contextapi.Analytics;
import data.config.Api;
import lazy.ApiHolder;

/**
 * The account feature's source: hands out the holder of its Routing.
 */
public interface RoutingSource {
    /**
     * Returns the holder of Routing, not a Routing instance itself.
     */
    ApiHolder<Routing> provider();

    interface Factory {
        /**
         * Takes resolved objects rather than providers, so a caller must already have all twelve
         * in hand; the arguments are positional.
         */
        RoutingSource create(Context context, Router router, UserCacheEvictor userCacheEvictor, AppInfo appInfo,
                AppComponent appComponent, ApiService apiService, FilterApi filterApi, AppDependencies appDependencies,
                Api api, AnalyticsTracker analyticsTracker, AnalyticsSubcomponent analyticsSubcomponent, Analytics analytics);
    }
}
