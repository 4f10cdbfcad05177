package app.feature5

import contextapi.Analytics
import android.content.Context
import api.ApiHolder
import app.di.graph.AppComponent
import app.feature2.AppDependencies
import factories.FeatureFactories
import hj.a_2
import app.navigation.fragment.Router
import talmemex.RootDependencies
import app.feature.AnalyticsTracker

/**
 * Each provider is resolved only when create runs, so nothing is built until the holder asks for
 * it.
 */
class FeatureApiProvider(
    private val contextProvider: a_2<Context>,
    private val configProvider: a_2<Router>,
    private val storageProvider: a_2<Analytics>,
    private val httpClientProvider: a_2<AppDependencies>,
    private val sessionProvider: a_2<RootDependencies>,
    private val analyticsProvider: a_2<AppComponent>,
    private val loggerProvider: a_2<AnalyticsTracker>,
) : ApiHolder<ProcessorProvider>()  {

    /**
     * Argument order must match the factory's create parameters exactly; several are typed
     * differently from their property names.
     */
    override fun create() = FeatureFactories.factory().create(
        contextProvider.get(),
        configProvider.get(),
        storageProvider.get(),
        httpClientProvider.get(),
        sessionProvider.get(),
        analyticsProvider.get(),
        loggerProvider.get(),
    )
}
