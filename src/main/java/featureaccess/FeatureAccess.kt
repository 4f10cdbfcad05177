/*
 * Static entry points, callable from Java, for the access-control feature. createFeature passes
 * ten collaborators to FeatureFactory's factory and returns the AccessControl it builds. holderOf
 * exposes that feature's ApiHolder of Access, from which callers obtain Access by calling get.
 */
package featureaccess

import android.content.Context
import api.Database2
import app.analytics.AnalyticsSubcomponent
import app.di.filters.FilterApi
import app.feature2.AppDependencies
import app.feature5.ProcessorProvider
import app.navigation.fragment.Router
import app.rating.RateDialogComponent
import contextapi.Analytics
import featureapi.FeatureApi as EngineApi
import lazy.ApiHolder
import access.Access

object FeatureAccess {
    /**
     * engineApi is featureapi.FeatureApi, imported under the alias EngineApi.
     */
    @JvmStatic
    fun createFeature(
        context: Context,
        router: Router,
        analytics: Analytics,
        rateDialog: RateDialogComponent,
        database: Database2,
        filterApi: FilterApi,
        appDependencies: AppDependencies,
        processorProvider: ProcessorProvider,
        analyticsSubcomponent: AnalyticsSubcomponent,
        engineApi: EngineApi
    ): AccessControl {
        // Arguments are passed by name, so they bind to the factory's parameters even if its
        // parameter order changes.
        return FeatureFactory.factory().create(
            context = context,
            router = router,
            analytics = analytics,
            rateDialog = rateDialog,
            database = database,
            filterApi = filterApi,
            appDependencies = appDependencies,
            processorProvider = processorProvider,
            analyticsSubcomponent = analyticsSubcomponent,
            engineApi = engineApi
        )
    }

    @JvmStatic
    fun holderOf(feature: AccessControl): ApiHolder<Access> {
        return feature.apiHolder
    }
}
