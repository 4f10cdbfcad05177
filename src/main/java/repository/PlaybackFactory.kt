/*
 * Builds the feature's component through the generated Dagger factory, and the result serves as
 * the Access that ApiHolder holds. Every dependency is kept as a Provider and resolved only inside
 * create, so constructing this class fetches nothing.
 */
package repository

import android.content.Context
import api.Database2
import app.analytics.AnalyticsSubcomponent
import app.di.filters.FilterApi
import app.feature2.AppDependencies
import app.feature5.ProcessorProvider
import app.feed.DaggerFeatureComponent
import app.navigation.fragment.Router
import app.rating.RateDialogComponent
import contextapi.Analytics
import featureapi.FeatureApi
import javax.inject.Provider
import lazy.ApiHolder
import access.Access

class PlaybackFactory(
    private val context: Provider<Context>,
    private val router: Provider<Router>,
    private val analytics: Provider<Analytics>,
    private val rateDialog: Provider<RateDialogComponent>,
    private val database: Provider<Database2>,
    private val filterApi: Provider<FilterApi>,
    private val appDependencies: Provider<AppDependencies>,
    private val processorProvider: Provider<ProcessorProvider>,
    private val analyticsSubcomponent: Provider<AnalyticsSubcomponent>,
    private val storageProvider: Provider<FeatureApi>
): ApiHolder<Access>() {
    /**
     * Arguments are passed by position, so their order must follow the factory's create signature.
     * Every provider's get runs on each create call, and ApiHolder decides how often create is
     * called.
     */
    override fun create() =
        DaggerFeatureComponent.factory().create(
            context.get(),
            router.get(),
            analytics.get(),
            rateDialog.get(),
            database.get(),
            filterApi.get(),
            appDependencies.get(),
            processorProvider.get(),
            analyticsSubcomponent.get(),
            storageProvider.get()
        )
}
