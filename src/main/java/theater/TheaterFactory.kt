/*
 * Dagger factory for the report feature's outer Theater. Each get() resolves the five providers
 * and passes their values, in this order, to FeatureModule.createFeature.
 */
package theater

import app.analytics.AnalyticsSubcomponent
import app.di.graph.AppComponent
import app.navigation.fragment.Router
import contextapi.Analytics
import dagger.internal.Factory
import data.config.Api
import feature.FeatureModule
import javax.inject.Provider

class TheaterFactory(
    private val router: Provider<Router>,
    private val appComponent: Provider<AppComponent>,
    private val analytics: Provider<Analytics>,
    private val api: Provider<Api>,
    private val analyticsSubcomponent: Provider<AnalyticsSubcomponent>,
) : Factory<Theater> {
    /**
     * Every provider is read afresh, so each call builds a new Theater from the current dependency
     * values.
     */
    override fun get() = FeatureModule.createFeature(router.get(), appComponent.get(), analytics.get(), api.get(), analyticsSubcomponent.get())

    companion object {
        // JvmStatic lets Java code call TheaterFactory.create directly instead of going through
        // Companion.
        @JvmStatic
        fun create(
            router: Provider<Router>, appComponent: Provider<AppComponent>, analytics: Provider<Analytics>,
            api: Provider<Api>, analyticsSubcomponent: Provider<AnalyticsSubcomponent>,
        ) = TheaterFactory(router, appComponent, analytics, api, analyticsSubcomponent)
    }
}
