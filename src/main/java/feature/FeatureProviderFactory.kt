package feature

import contextapi.Analytics
import app.analytics.AnalyticsSubcomponent
import lazy.ApiHolder
import data.config.Api
import app.di.graph.AppComponent
import javax.inject.Provider
import app.navigation.fragment.Router
import report.DaggerReportComponent

/**
 * Builds a fresh report component per create() call; each provider is read only at that moment,
 * not when the factory is constructed.
 */
class FeatureProviderFactory(
    private val routerProvider: Provider<Router>,
    private val appComponentProvider: Provider<AppComponent>,
    private val analyticsProvider: Provider<Analytics>,
    private val apiProvider: Provider<Api>,
    private val analyticsSubcomponentProvider: Provider<AnalyticsSubcomponent>
) : ApiHolder<Feature>() {
    /**
     * Each create() yields a new component, so caching of the Feature is left to ApiHolder.
     */
    override fun create(): Feature = DaggerReportComponent
        .factory()
        .create(
            router = routerProvider.get(),
            appComponent = appComponentProvider.get(),
            analytics = analyticsProvider.get(),
            api = apiProvider.get(),
            analyticsSubcomponent = analyticsSubcomponentProvider.get(),
        )
}
