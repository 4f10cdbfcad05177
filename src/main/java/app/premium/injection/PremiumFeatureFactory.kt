/*
 * Builds the premium feature's RoutingSource through the factory from FeatureComponentHolder, and
 * exposes the lazy Routing holder of a source. createFeature hands its twelve dependencies to that
 * factory unchanged, and featureProvider then takes the RoutingSource it returns.
 */
package app.premium.injection

import app.analytics.AnalyticsSubcomponent
import android.content.Context
import appinfo.AppInfo
import app.fenrania.context.UserCacheEvictor
import data.config.Api
import contextapi.Analytics
import app.feature2.AppDependencies
import app.di.filters.FilterApi
import app.di.graph.AppComponent
import lazy.ApiHolder
import routing.Routing
import routing.RoutingSource
import app.navigation.fragment.Router
import app.feature4.ApiService
import app.feature.AnalyticsTracker

object PremiumFeatureFactory {

    @JvmStatic
    fun featureProvider(feature: RoutingSource): ApiHolder<Routing> {
        // Delegates entirely to the source, so the holder's lifetime and caching are whatever the
        // source's provider() gives.
        return feature.provider()
    }

    @JvmStatic
    fun createFeature(
        context: Context,
        router: Router,
        userCacheEvictor: UserCacheEvictor,
        appInfo: AppInfo,
        appComponent: AppComponent,
        apiService: ApiService,
        filterApi: FilterApi,
        appDependencies: AppDependencies,
        api: Api,
        analyticsTracker: AnalyticsTracker,
        analyticsSubcomponent: AnalyticsSubcomponent,
        analytics: Analytics
    ): RoutingSource {
        // The arguments are positional, so their order here must match the parameter order of the
        // factory's create.
        return FeatureComponentHolder.factory()
            .create(
                context,
                router,
                userCacheEvictor,
                appInfo,
                appComponent,
                apiService,
                filterApi,
                appDependencies,
                api,
                analyticsTracker,
                analyticsSubcomponent,
                analytics
            )
    }
}
