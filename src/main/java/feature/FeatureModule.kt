/*
 * Provides Java-callable static functions that build a Theater feature from its router, component,
 * analytics and API dependencies, and that expose its ApiHolder<TheaterApi>.
 */
package feature

import contextapi.Analytics
import app.analytics.AnalyticsSubcomponent
import lazy.ApiHolder
import data.config.Api
import app.di.graph.AppComponent
import app.navigation.fragment.Router
import theater.Theater
import theater.TheaterApi

object FeatureModule {
    /**
     * Passes each argument through by name and caches nothing, so each call builds a new Theater.
     */
    @JvmStatic
    fun createFeature(
        router: Router,
        appComponent: AppComponent,
        analytics: Analytics,
        api: Api,
        analyticsSubcomponent: AnalyticsSubcomponent
    ): Theater = Theater(
            router = router,
            appComponent = appComponent,
            analytics = analytics,
            api = api,
            analyticsSubcomponent = analyticsSubcomponent,
        )

    /**
     * Exposes the holder that hands out the report API from the given component.
     */
    @JvmStatic
    fun toProvider(feature: Theater): ApiHolder<TheaterApi> = feature.provider()
}
