/*
 * Passes the same fifteen dependencies, in the same order used by FeatureComponentProvider, to
 * FeatureFactory's builder to get a Feature. It then hands out that Feature's holder, so callers
 * receive the component through ApiHolder instead of the Feature itself. The two functions are
 * meant to be used in sequence: createFeature first, then extractHolder on its result.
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
import lazy.ApiHolder
import network2.Downloader2
import tracking.Analytics

/**
 * Модуль, создающий [Feature] и отдающий его обёртку `ApiHolder` над [FeatureComponent].
 */
object FeatureModule {

    /**
     * As in FeatureComponentProvider, the parameter names do not match their types (coreConfig is
     * a Router, imageLoader is a Database2), so the types decide what goes where.
     */
    @JvmStatic
    fun createFeature(
        context: Context,
        coreConfig: Router,
        session: CommandNavigator.Listener,
        preferences: CommandNavigator.Factory,
        cache: DeepLinkResolver,
        networkPolicy: AppComponent,
        analytics: Analytics,
        imageLoader: Database2,
        eventBroadcaster: Downloader2,
        logger: AppDependencies,
        api: RootDependencies,
        database: AnalyticsSubcomponent,
        retrofitServices: Services,
        feature: FeatureApi,
        player: ApiService
    ): Feature {
        // The values are forwarded positionally without any checks or transformation, so this call
        // fixes the order the factory must accept.
        return FeatureFactory.builder().create(
            context,
            coreConfig,
            session,
            preferences,
            cache,
            networkPolicy,
            analytics,
            imageLoader,
            eventBroadcaster,
            logger,
            api,
            database,
            retrofitServices,
            feature,
            player
        )
    }

    /**
     * Returns whatever holder the Feature already exposes rather than creating a new one.
     */
    @JvmStatic
    fun extractHolder(feature: Feature): ApiHolder<FeatureComponent> {
        return feature.holder()
    }
}
