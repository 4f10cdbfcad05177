/*
 * Builds a DetailsProvider by passing six dependencies, in a fixed order, to the builder from
 * DetailsComponentFactory, and gets an existing DetailsProvider's ApiHolder of Details; @JvmStatic
 * lets Java call both directly on FeatureFactory.
 */
package feature.provider

import app.analytics.AnalyticsSubcomponent
import lazy.ApiHolder
import contextapi.Analytics
import app.feature2.AppDependencies
import app.navigation.fragment.Router
import network.DownloadApi
import app.feature5.ProcessorProvider

object FeatureFactory {

    @JvmStatic
    fun getProvider(feature: DetailsProvider): ApiHolder<Details> {
        return feature.detailsProvider()
    }

    @JvmStatic
    fun createFeature(
        router: Router,
        analytics: Analytics,
        appDependencies: AppDependencies,
        processorProvider: ProcessorProvider,
        downloadApi: DownloadApi,
        analyticsSubcomponent: AnalyticsSubcomponent,
    ): DetailsProvider {


        // The arguments are positional, so their order must match the parameter order of create.
        return DetailsComponentFactory.builder()
            .create(
                router,
                analytics,
                appDependencies,
                processorProvider,
                downloadApi,
                analyticsSubcomponent,
            )
    }
}
