/*
 * Lazily builds a Routing by pulling each dependency from a javax.inject Provider and passing them
 * to the factory from FeatureComponent. As an ApiHolder subclass it does this work only in
 * create(), so no dependency is resolved when the holder itself is constructed. The twelve
 * provider fields map one to one, in declared order, onto the arguments of the factory's create.
 */
package app.premium.injection

import app.analytics.AnalyticsSubcomponent
import android.content.Context
import appinfo.AppInfo
import app.fenrania.context.UserCacheEvictor
import data.config.Api
import contextapi.Analytics
import app.feature2.AppDependencies
import di.FeatureComponent
import app.di.filters.FilterApi
import app.di.graph.AppComponent
import javax.inject.Provider
import lazy.ApiHolder
import routing.Routing
import app.navigation.fragment.Router
import app.feature4.ApiService
import app.feature.AnalyticsTracker

/**
 * Each field is matched to create's arguments by its Provider type and position, not by its name.
 */
class PremiumFeatureProvider(
    private val contextProvider: Provider<Context>,
    private val configProvider: Provider<Router>,
    private val settingsProvider: Provider<UserCacheEvictor>,
    private val analyticsProvider: Provider<AppInfo>,
    private val billingProvider: Provider<AppComponent>,
    private val purchaseProvider: Provider<ApiService>,
    private val resourcesProvider: Provider<FilterApi>,
    private val imageLoaderProvider: Provider<AppDependencies>,
    private val featureFlagsProvider: Provider<Api>,
    private val pricingProvider: Provider<AnalyticsTracker>,
    private val subscriptionProvider: Provider<AnalyticsSubcomponent>,
    private val navigationProvider: Provider<Analytics>,
) : ApiHolder<Routing>() {

    /**
     * Every call to create calls get() on all twelve providers again; whether that yields new
     * instances depends on how each Provider is bound.
     */
    override fun create(): Routing {
        // The order of these get() calls fixes the positional mapping, so reordering the fields or
        // the arguments has to be done in both places.
        return FeatureComponent.factory().create(
            contextProvider.get(),
            configProvider.get(),
            settingsProvider.get(),
            analyticsProvider.get(),
            billingProvider.get(),
            purchaseProvider.get(),
            resourcesProvider.get(),
            imageLoaderProvider.get(),
            featureFlagsProvider.get(),
            pricingProvider.get(),
            subscriptionProvider.get(),
            navigationProvider.get()
        )
    }
}
