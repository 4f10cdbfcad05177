/*
 * Implements an ApiHolder that builds TheaterApi through DaggerReportComponentFactory and pulls
 * each dependency from its Provider only when create runs.
 */
package feature

import contextapi.Analytics
import app.analytics.AnalyticsSubcomponent
import lazy.ApiHolder
import data.config.Api
import app.di.graph.AppComponent
import javax.inject.Provider
import app.navigation.fragment.Router
import report.DaggerReportComponentFactory
import theater.TheaterApi

class FeatureProviderFactory(
    private val routerProvider: Provider<Router>,
    private val appComponentProvider: Provider<AppComponent>,
    private val analyticsProvider: Provider<Analytics>,
    private val apiProvider: Provider<Api>,
    private val analyticsSubcomponentProvider: Provider<AnalyticsSubcomponent>
) : ApiHolder<TheaterApi>() {
    /**
     * The argument order must match the factory's create parameters: router, app component,
     * analytics, API, then analytics subcomponent.
     */
    override fun create(): TheaterApi = DaggerReportComponentFactory
        .factory()
        .create(
            routerProvider.get(),
            appComponentProvider.get(),
            analyticsProvider.get(),
            apiProvider.get(),
            analyticsSubcomponentProvider.get(),
        )
}
