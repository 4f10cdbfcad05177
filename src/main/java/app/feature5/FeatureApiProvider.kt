/*
 * Supplies a ProcessorProvider through the ApiHolder base by building it from seven injected
 * providers, for Context, Router, Analytics, AppDependencies, RootDependencies, AppComponent and
 * AnalyticsTracker, only when create runs.
 */
package app.feature5

import contextapi.Analytics
import android.content.Context
import lazy.ApiHolder
import app.di.graph.AppComponent
import app.feature2.AppDependencies
import factories.FeatureFactories
import javax.inject.Provider
import app.navigation.fragment.Router
import talmemex.RootDependencies
import app.feature.AnalyticsTracker

class FeatureApiProvider(
    private val contextProvider: Provider<Context>,
    private val configProvider: Provider<Router>,
    private val storageProvider: Provider<Analytics>,
    private val httpClientProvider: Provider<AppDependencies>,
    private val sessionProvider: Provider<RootDependencies>,
    private val analyticsProvider: Provider<AppComponent>,
    private val loggerProvider: Provider<AnalyticsTracker>,
) : ApiHolder<ProcessorProvider>()  {

    /**
     * Each provider's get is called here at creation time, not at construction, and the results
     * are passed to the factory in the same order the constructor lists them.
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
