/*
 * Assembles the main feature component lazily. It is an ApiHolder whose create() reads one value
 * from each of fifteen providers and passes them, in a fixed order, to MainComponentFactory's
 * builder. No provider is read until create() runs, so every dependency is resolved at that moment
 * rather than when the object is constructed. The arguments are positional, so their order has to
 * match the factory's parameter list.
 */
package app.di2

import android.content.Context
import app.analytics.AnalyticsSubcomponent
import app.component.Services
import app.deeplink.DeepLinkResolver
import app.di.graph.AppComponent
import app.feature2.AppDependencies
import app.feature4.ApiService
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.Router
import api.Database2
import talmemex.RootDependencies
import featureapi.FeatureApi
import javax.inject.Provider
import lazy.ApiHolder
import mainscreen.MainComponentFactory
import network2.Downloader2
import tracking.Analytics

/**
 * Several field names do not describe the type they carry, such as coreConfigProvider holding a
 * Router and databaseProvider holding an AnalyticsSubcomponent. When wiring or reordering them, go
 * by each provider's type, not its name.
 */
class FeatureComponentProvider(
    private val contextProvider: Provider<Context>,
    private val coreConfigProvider: Provider<Router>,
    private val sessionProvider: Provider<CommandNavigator.Listener>,
    private val preferencesProvider: Provider<CommandNavigator.Factory>,
    private val cacheProvider: Provider<DeepLinkResolver>,
    private val networkPolicyProvider: Provider<AppComponent>,
    private val analyticsProvider: Provider<Analytics>,
    private val imageLoaderProvider: Provider<Database2>,
    private val eventBusProvider: Provider<Downloader2>,
    private val loggerProvider: Provider<AppDependencies>,
    private val apiProvider: Provider<RootDependencies>,
    private val databaseProvider: Provider<AnalyticsSubcomponent>,
    private val retrofitProvider: Provider<Services>,
    private val featureProvider: Provider<FeatureApi>,
    private val playerProvider: Provider<ApiService>
) : ApiHolder<FeatureComponent>() {

    /**
     * Each call to create() calls get() on every provider again, so the component is built from
     * whatever instances the providers return at that time.
     */
    override fun create(): FeatureComponent {
        // Swapping two arguments of the same type would still compile and silently pass the wrong
        // instance, so keep this list aligned with the builder's parameters one for one.
        return MainComponentFactory.builder().create(
            contextProvider.get(),
            coreConfigProvider.get(),
            sessionProvider.get(),
            preferencesProvider.get(),
            cacheProvider.get(),
            networkPolicyProvider.get(),
            analyticsProvider.get(),
            imageLoaderProvider.get(),
            eventBusProvider.get(),
            loggerProvider.get(),
            apiProvider.get(),
            databaseProvider.get(),
            retrofitProvider.get(),
            featureProvider.get(),
            playerProvider.get()
        )
    }
}
