/*
 * Exposes two static entry points for the main feature. One builds a SettingsSource from ten
 * dependencies through MainFeatureComponent's builder, and the other reads the ApiHolder<Settings>
 * that such a source carries.
 */
package app.feature.main

import app.analytics.AnalyticsSubcomponent
import android.content.Context
import contextapi.Analytics
import app.feature2.AppDependencies
import app.di.filters.FilterApi
import app.di.graph.AppComponent
import lazy.ApiHolder
import settings.Settings
import settings.SettingsSource
import app.navigation.fragment.Router
import app.feature5.ProcessorProvider
import featureapi.FeatureApi
import app.rating.RateDialogComponent

object MainFeatureFactory {
    @JvmStatic
    fun getApi(feature: SettingsSource): ApiHolder<Settings> {
        return feature.api
    }

    @JvmStatic
    fun createFeature(
        context: Context,
        core: Router,
        storage: Analytics,
        network: RateDialogComponent,
        analytics: FilterApi,
        settings: AppDependencies,
        session: ProcessorProvider,
        playback: AnalyticsSubcomponent,
        permission: AppComponent,
        preference: FeatureApi
    ): SettingsSource {
        // Arguments are passed by position, so their order here must match the parameter order of
        // the builder's create. The parameter names play no part in which value lands where.
        return MainFeatureComponent.builder().create(
            context,
            core,
            storage,
            network,
            analytics,
            settings,
            session,
            playback,
            permission,
            preference
        )
    }
}
