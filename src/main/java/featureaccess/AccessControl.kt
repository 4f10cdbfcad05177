/*
 * Declares what the feed feature's source must expose, a holder of its Access, and a single-method
 * Factory that builds such a source from ten app-level dependencies.
 */
package featureaccess

import access.Access
import android.content.Context
import api.Database2
import app.analytics.AnalyticsSubcomponent
import app.di.filters.FilterApi
import app.feature2.AppDependencies
import app.feature5.ProcessorProvider
import app.navigation.fragment.Router
import app.rating.RateDialogComponent
import contextapi.Analytics
import featureapi.FeatureApi
import lazy.ApiHolder

/**
 * The feed feature's source: hands out the holder of its Access.
 */
interface AccessControl {
    val apiHolder: ApiHolder<Access>

    /**
     * Declared as a fun interface, so Java and Kotlin lambdas can implement it, as
     * featureaccess.FeatureFactory.factory does with its ten-argument lambda.
     */
    fun interface Factory {
        fun create(
            context: Context,
            router: Router,
            analytics: Analytics,
            rateDialog: RateDialogComponent,
            database: Database2,
            filterApi: FilterApi,
            appDependencies: AppDependencies,
            processorProvider: ProcessorProvider,
            analyticsSubcomponent: AnalyticsSubcomponent,
            engineApi: FeatureApi
        ): AccessControl
    }
}
